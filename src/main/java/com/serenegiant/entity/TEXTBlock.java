package com.serenegiant.entity;

/** 文本信息数据块 */
public class TEXTBlock extends DataBlock {
}
