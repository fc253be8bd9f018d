package com.bf.wzmjtest;

// 下载的图片: 文件名和内容
public class HttpPngData {
	/**
	 * name is the request's info string. content is the raw response body.
	 */
	String name;
	byte[] content;
}
