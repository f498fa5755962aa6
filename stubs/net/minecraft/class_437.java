// Stand-in for Minecraft's Screen (runtime name class_437): a title, a size and the widgets it holds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793 = new class_327();
    public final List<class_339> children = new ArrayList<>();
    private class_310 client;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by the client on opening, and again on a resize: sets the size and builds the widgets anew. */
    public final void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.render(context);
        }
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25419() {
        client.method_1507(null);
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37066(class_339 child) {
        children.remove(child);
    }
}
