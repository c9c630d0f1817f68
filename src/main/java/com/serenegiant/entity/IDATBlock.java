package com.serenegiant.entity;

/** 图像数据数据块 */
public class IDATBlock extends DataBlock {
}
