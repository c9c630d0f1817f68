package com.serenegiant.entity;

/** 图像结束数据块 */
public class IENDBlock extends DataBlock {
}
