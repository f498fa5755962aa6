// Stand-in for Minecraft's BlockEntity (runtime name class_2586): what a block holds beyond its type.
package net.minecraft;

public class class_2586 {
}
