package com.serenegiant.entity;

/** 物理像素尺寸数据块 */
public class PHYSBlock extends DataBlock {
}
