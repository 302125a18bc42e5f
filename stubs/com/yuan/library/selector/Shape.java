// Stand-in for the yuan selector library: the shape (corners, stroke) each state drawable of a selector gets.
package com.yuan.library.selector;

import android.graphics.drawable.GradientDrawable;

public class Shape {
    private final ShapeBuilder mBuilder;

    private Shape(ShapeBuilder builder) {
        mBuilder = builder;
    }

    GradientDrawable createDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(mBuilder.strokeWidth, mBuilder.strokeColor);
        if (mBuilder.corner != 0) {
            drawable.setCornerRadius(mBuilder.corner);
        } else {
            drawable.setCornerRadii(new float[]{mBuilder.leftTopCorner, mBuilder.leftTopCorner, mBuilder.rightTopCorner,
                    mBuilder.rightTopCorner, mBuilder.rightBottomCorner, mBuilder.rightBottomCorner,
                    mBuilder.leftBottomCorner, mBuilder.leftBottomCorner});
        }
        return drawable;
    }

    public static class ShapeBuilder {
        private int corner;
        private int leftTopCorner;
        private int leftBottomCorner;
        private int rightTopCorner;
        private int rightBottomCorner;
        private int strokeColor;
        private int strokeWidth;

        /** One radius for all four corners; when set, the single-corner radii are not used. */
        public ShapeBuilder corner(int corner) {
            this.corner = corner;
            return this;
        }

        public ShapeBuilder leftTopCorner(int radius) {
            leftTopCorner = radius;
            return this;
        }

        public ShapeBuilder leftBottomCorner(int radius) {
            leftBottomCorner = radius;
            return this;
        }

        public ShapeBuilder rightTopCorner(int radius) {
            rightTopCorner = radius;
            return this;
        }

        public ShapeBuilder rightBottomCorner(int radius) {
            rightBottomCorner = radius;
            return this;
        }

        public ShapeBuilder strokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public ShapeBuilder strokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        Shape build() {
            return new Shape(this);
        }
    }
}
