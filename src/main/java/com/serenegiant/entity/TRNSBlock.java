package com.serenegiant.entity;

/** 透明度数据块 */
public class TRNSBlock extends DataBlock {
}
