package com.serenegiant.entity;

/** 调色板数据块 */
public class PLTEBlock extends DataBlock {
}
