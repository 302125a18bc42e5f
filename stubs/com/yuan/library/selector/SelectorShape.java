// Stand-in for the yuan selector library: the state colours of a selector and the shape they are drawn in.
package com.yuan.library.selector;

public class SelectorShape {
    final int normalColor;
    final int pressColor;
    final int disableColor;
    final int selectColor;
    final Shape shape;

    private SelectorShape(SelectorBuilder builder) {
        normalColor = builder.normalColor;
        pressColor = builder.pressColor;
        disableColor = builder.disableColor;
        selectColor = builder.selectColor;
        shape = builder.shapeBuilder != null ? builder.shapeBuilder.build() : new Shape.ShapeBuilder().build();
    }

    public static class SelectorBuilder {
        private int normalColor;
        private int pressColor;
        private int disableColor;
        private int selectColor;
        private Shape.ShapeBuilder shapeBuilder;

        public SelectorBuilder normalColor(int color) {
            normalColor = color;
            return this;
        }

        /** A colour resource needs a Context to resolve, which the selector never gets: the colour passed to normalColor counts. */
        public SelectorBuilder normalColorRes(int colorRes) {
            return this;
        }

        public SelectorBuilder pressColor(int color) {
            pressColor = color;
            return this;
        }

        public SelectorBuilder disableColor(int color) {
            disableColor = color;
            return this;
        }

        public SelectorBuilder selectColor(int color) {
            selectColor = color;
            return this;
        }

        public SelectorBuilder shapeBuilder(Shape.ShapeBuilder builder) {
            shapeBuilder = builder;
            return this;
        }

        public SelectorShape build() {
            return new SelectorShape(this);
        }
    }
}
