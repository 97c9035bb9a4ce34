/*
 * Stores entries in the ConcurrentHashMap it extends, while a second map, expiryMap, records an
 * absolute deadline in milliseconds for each key that should expire; keys with no deadline never
 * expire. Expired entries are removed lazily: get and containsKey drop a single expired key, while
 * entrySet, and through it size, sweep the whole map. Each put and putAll also starts a thread
 * that runs that sweep, so other keys are cleaned after the call returns.
 */
package com.velsaro.tool.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于ConcurrentHashMap的时效性MAP
 */
public class ConcurrentExpiryMap<K,V> extends ConcurrentHashMap<K,V> {

    /** 序列化ID */
    private static final long serialVersionUID = 1L;

    /** 默认过期时长, -1 表示不过期. 单位毫秒 */
    private long EXPIRY_TIME = -1L;

    /** 过期时间记录 | key-键,value-过期时间点 */
    private ConcurrentHashMap<K,Long> expiryMap = new ConcurrentHashMap<>();

    /** 单例 */
    private static volatile ConcurrentExpiryMap instance;

    public ConcurrentExpiryMap(){
    }

    public ConcurrentExpiryMap(long defaultExpiryTime){
        this(16,defaultExpiryTime);
    }

    /**
     * defaultExpiryTime, in milliseconds, is used by the two-argument put and the one-argument
     * putAll.
     */
    public ConcurrentExpiryMap(int initialCapacity, long defaultExpiryTime){
        super(initialCapacity);
        this.EXPIRY_TIME = defaultExpiryTime;
    }

    /**
     * 获取实例
     * @return
     */
    public static ConcurrentExpiryMap getInstance(){
        // Double-checked locking on the volatile field creates the shared map once, and later
        // calls return that same map.
        if(instance == null){
            synchronized (ConcurrentExpiryMap.class){
                if(instance == null){
                    instance = new ConcurrentExpiryMap();
                }
            }
        }
        return instance;
    }

    /**
     * 获取实例
     * @return
     */
    public static ConcurrentExpiryMap getInstance(long defaultExpiryTime){
        // The duration takes effect only if this call creates the shared instance; if an earlier
        // getInstance call already created it, the argument is ignored.
        if(instance == null){
            synchronized (ConcurrentExpiryMap.class){
                if(instance == null){
                    instance = new ConcurrentExpiryMap(defaultExpiryTime);
                }
            }
        }
        return instance;
    }

    @Override
    public V put(K k, V v) {
        setExpiryTime(this.EXPIRY_TIME,k);
        cleanInvalid();
        return super.put(k, v);
    }

    /**
     * 新增key-value
     * @param k
     * @param v
     * @param expiryTime 过期时长 毫秒
     * @return
     */
    public V put(K k, V v,long expiryTime) {
        setExpiryTime(expiryTime,k);
        cleanInvalid();
        return super.put(k, v);
    }

    /**
     * 设置过期时间 | key-键,value-过期时间
     * @param expiryTime
     * @param k
     */
    private void setExpiryTime(long expiryTime,K k) {
        // For example, expiryTime 5000 at time 1000 stores deadline 6000. A duration that
        // NumeralUtils.greater does not accept against -1 instead removes any earlier deadline, so
        // the key stops expiring.
        if(NumeralUtils.greater(expiryTime,-1L)){
            expiryMap.put(k,System.currentTimeMillis() + expiryTime);
        }else{
            expiryMap.remove(k);
        }
    }

    /**
     * 设置过期时间 | key-键,value-过期时间
     * @param expiryTime
     * @param m
     */
    private void setExpiryTime(long expiryTime,Map<? extends K, ? extends V> m) {
        // Unlike the single-key form, a non-accepted duration leaves the keys in m with whatever
        // deadlines they already had.
        if(NumeralUtils.greater(expiryTime,-1L)){
            for (Map.Entry<? extends K, ? extends V> e : m.entrySet()){
                expiryMap.put(e.getKey(),System.currentTimeMillis() + expiryTime);
            }
        }
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        setExpiryTime(this.EXPIRY_TIME,m);
        super.putAll(m);
        cleanInvalid();
    }

    /**
     * 新增多个key-value
     * @param m
     * @param expiryTime 过期时长 毫秒
     */
    public void putAll(Map<? extends K, ? extends V> m,long expiryTime) {
        setExpiryTime(expiryTime,m);
        super.putAll(m);
        cleanInvalid();
    }

    @Override
    public V get(Object k) {
        if(ObjectUtils.isEmpty(k)){
            return null;
        }
        // Passing true removes an expired entry from the backing map as well as its deadline.
        if(isInvalid(k, true)){
            return null;
        }
        return super.get(k);
    }

    @Override
    public V remove(Object k) {
        expiryMap.remove(k);
        return super.remove(k);
    }

    @Override
    public void clear() {
        expiryMap.clear();
        super.clear();
    }

    @Override
    public int size() {
        // entrySet is called only for its side effect of dropping expired entries, so the count
        // excludes them.
        entrySet();
        return super.size();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        Set<Map.Entry<K, V>> set = super.entrySet();
        // Removing through the entry-set view already deletes from the backing map, so isInvalid
        // only clears the deadline.
        set.removeIf(s->isInvalid(s.getKey(), false));
        return set;
    }

    @Override
    public boolean containsKey(Object k) {
        return !isInvalid(k, true) && super.containsKey(k);
    }

    @Override
    public boolean containsValue(Object v) {
        if(v == null){
            return Boolean.FALSE;
        }
        Set<Map.Entry<K, V>> set = super.entrySet();
        Iterator<Map.Entry<K, V>> iterator = set.iterator();
        while (iterator.hasNext()){
            Map.Entry<K, V> entry = iterator.next();
            if(v.equals(entry.getValue())){
                // An expired entry holding the value is removed through the iterator and the
                // search continues, so a live entry with an equal value can still give true.
                if(isInvalid(entry.getKey(),false)){
                    iterator.remove();
                    continue;
                }
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public Collection<V> values() {
        Collection<V> vs = super.values();
        if(!ArrayUtils.isEmpty(vs)){
            // A value is kept only if containsValue finds a live entry holding it.
            vs.removeIf(v->!containsValue(v));
        }
        return vs;
    }

    /**
     * key有无过期,true-无效 false-有效
     * @param k 键
     * @param isRemoveSuper 当过期时是否进行删除
     * @return true-无效的 false-有效的
     */
    private boolean isInvalid(Object k,boolean isRemoveSuper){
        // A key with no deadline, including one never stored, counts as valid.
        if(!expiryMap.containsKey(k)){
            return Boolean.FALSE;
        }
        // The Long.MAX_VALUE default treats a deadline removed by another thread after the
        // containsKey check as not expired.
        boolean invalid = isInvalid(expiryMap.getOrDefault(k, Long.MAX_VALUE));
        if(invalid){
            if(isRemoveSuper){
                super.remove(k);
            }
            expiryMap.remove(k);
        }
        return invalid;
    }

    private boolean isInvalid(long expiryTime) {
        // The comparison is strict, so with deadline 6000 the key is still valid at 6000 and
        // expired from 6001.
        return System.currentTimeMillis() > expiryTime;
    }

    /**
     * 清理过期数据
     */
    public void cleanInvalid() {
        // Each call starts a new thread that runs entrySet once, and the caller does not wait for
        // it.
        new Thread(this::entrySet).start();
    }
}
