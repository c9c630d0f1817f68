package com.serenegiant.entity;

/**
 * 正在读取的PNG图片
 */
public class Png {
}
