package com.serenegiant.entity;

/** sRGB色彩空间数据块 */
public class SRGBBlock extends DataBlock {
}
