package com.serenegiant.entity;

/** 文件头数据块 */
public class IHDRBlock extends DataBlock {
}
