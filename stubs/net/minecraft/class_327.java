// Stand-in for Minecraft's TextRenderer (runtime name class_327): the draw calls take it; nothing is measured here.
package net.minecraft;

public class class_327 {
}
