package com.velsaro.tool.upload;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 
 * <b>Description:</b><br>
 * 可设置任意个数参数对象,包含多个key值对应的参数,该key值以properties中配置的为准
 * <b>Note:</b><br>
 */
public class Params<T> {

	/**
	 * 
	 * Description: 参数集合
	 * Fields paramMap
	 */
	private final LinkedHashMap<String, T> paramMap = new LinkedHashMap<String, T>();

	/**
	 * Description: 初始化包含第一个参数参数
	 * @param key propertiles中paramKey值
	 * @param param 设置的参数
	 */
	public Params(String key, T param) {
		paramMap.put(key, param);
	}
	
	/**
	 * Description: 初始化为空的参数对象
	 */
	public Params() {

	}

	/**
	 * Description: 加入一个参数
	 * @param value 设置的参数
	 */
	public Params param(String key, T value) {
		// Backed by a LinkedHashMap, so names() and values() follow first-insertion order. Putting
		// an existing key replaces its value but keeps its original position.
		paramMap.put(key, value);
		return this;
	}

	/**
	 * Description: 获取key对应的参数
	 * @param key 参数的key
	 * @return 参数
	 */
	public T param(String key) {
		// Returns null both when the key is absent and when it was stored with a null value.
		return paramMap.get(key);
	}

	/**
	 * Description: 获取所有参数的key
	 */
	public Set<String> names() {
		// Live view of the keys: later param(...) and clear() calls show up in it, and removing a
		// key from it removes that parameter.
		return paramMap.keySet();
	}

	/**
	 * Description: 获取所有参数对象
	 * @return
	 */
	public Collection<T> values() {
		return paramMap.values();
	}

	/**
	 * Description: 清空所有参数
	 */
	public void clear() {
		paramMap.clear();
	}
}
