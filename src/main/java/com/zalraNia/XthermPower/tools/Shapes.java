/*
 * Holds one mark drawn on an image: its start and end points, stroke width, colour and a shape
 * code. All fields are public and can be changed after construction.
 */
package com.zalraNia.XthermPower.tools;

/**
 * 图片上手绘的一笔：起止点、线宽、颜色、形状（0 椭圆，1 矩形，2 箭头）
 */
public class Shapes {
    public float startX, startY, endX, endY;
    public int width;
    public int color;
    /**
     * Despite its name, this field stores the shape code (0, 1 or 2), not a yes/no circle flag.
     */
    public int circle;

    public Shapes(float startX, float startY, float endX, float endY, int width, int color, int circle) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.width = width;
        this.color = color;
        this.circle = circle;
    }
}
