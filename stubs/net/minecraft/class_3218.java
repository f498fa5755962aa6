// Stand-in for Minecraft's ServerWorld (runtime name class_3218): the world as the server holds it.
package net.minecraft;

public class class_3218 extends class_1937 {
}
