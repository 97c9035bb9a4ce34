package com.velsaro.tool.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * HashMap过期自动销毁
 * <br>
 * 使用注意：get(Object key)方法会改变expiryMap结构，不是线程安全的
 * */
public class ExpiryMap<K, V> extends HashMap<K, V>{

    private static final long serialVersionUID = 1L;
    /**
     * Default lifetime in milliseconds applied by put(k, v) and putAll(map); -1 gives those
     * entries no deadline.
     */
    private long EXPIRY_TIME = -1;
    /**
     * Key to absolute deadline in epoch milliseconds. A key with no entry here never expires, and
     * put with -1 drops an earlier deadline for that key.
     */
    private HashMap<K, Long> expiryMap = new HashMap<>();
    private static volatile ExpiryMap instance;

    public ExpiryMap() {
    }
    /**
     * default expiry time
     * @param defaultExpiryTime -1 => map entries never expire
     * */
    public ExpiryMap(final long defaultExpiryTime) {
        this(16, defaultExpiryTime);
    }
    public ExpiryMap(int initialCapacity, final long defaultExpiryTime) {
        super(initialCapacity);
        this.EXPIRY_TIME = defaultExpiryTime;
    }

    /**
     * One shared instance; whichever getInstance call runs first fixes its default lifetime, and
     * later calls return it unchanged.
     */
    public static ExpiryMap getInstance() {
        if (instance == null) {
            synchronized (ExpiryMap.class) {
                if (instance == null) {
                    instance = new ExpiryMap();
                }
            }
        }
        return instance;
    }

    public static ExpiryMap getInstance(final long defaultExpiryTime) {
        if (instance == null) {
            synchronized (ExpiryMap.class) {
                if (instance == null) {
                    instance = new ExpiryMap(defaultExpiryTime);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized V put(K k, V v) {
        // The deadline is stored before the value. The purge then runs on a new thread, so the
        // caller does not wait for it.
        this.setExpiryTime(EXPIRY_TIME, k);
        this.cleanInvalid();
        return super.put(k, v);
    }
    /**
     * 设置过期时间
     * @param expiryTime 有效时长 -1 = 永久
     * @param k
     * <br>
     * */
    private void setExpiryTime(long expiryTime, K k){
        if(NumeralUtils.greater(expiryTime, -1L))
            expiryMap.put(k, System.currentTimeMillis() + expiryTime);
        else
            expiryMap.remove(k);
    }
    /**
     * 设置过期时间
     * @param expiryTime 有效时长 -1 = 永久
     * @param map
     * <br>
     * */
    private void setExpiryTime(long expiryTime, Map<? extends K, ? extends V> map){
        if(NumeralUtils.greater(expiryTime, -1L))
            for(Entry<? extends K, ? extends V> e: map.entrySet())
                expiryMap.put(e.getKey(), System.currentTimeMillis() + expiryTime);
    }
    @Override
    public synchronized void putAll(Map<? extends K, ? extends V> map) {
        this.setExpiryTime(EXPIRY_TIME, map);
        super.putAll(map);
        this.cleanInvalid();
    }

    @Override
    public synchronized V get(Object k) {
        if(ObjectUtils.isEmpty(k))
            return null;
        // Passing true removes an expired entry from both maps, so this read changes the map.
        if(this.isInvalid(k, true))
            return null;
        return super.get(k);
    }
    /**
     * 与{@code public V put(K k, V v)}：{@code setExpiryTime(EXPIRY_TIME, k)}方法一致
     * @param expiryTime 失效时长 -1= 永久
     * */
    public synchronized V put(K k, V v, long expiryTime) {
        this.setExpiryTime(expiryTime, k);
        this.cleanInvalid();
        return super.put(k, v);
    }
    /**
     * @param expiryTime 失效时长 -1= 永久
     * */
    public synchronized void putAll(Map<? extends K, ? extends V> map, long expiryTime) {
        this.setExpiryTime(expiryTime, map);
        super.putAll(map);
        this.cleanInvalid();
    }

    @Override
    public synchronized V remove(Object k) {
        // Drops the deadline too, so a later put with -1 does not inherit it.
        expiryMap.remove(k);
        return super.remove(k);
    }
    @Override
    public synchronized void clear() {
        expiryMap.clear();
        super.clear();
    }

    @Override
    public synchronized int size() {
        // Counts through entrySet, which purges expired entries first, so only live entries are
        // counted.
        return entrySet().size();
    }

    @Override
    public synchronized Set<Entry<K, V>> entrySet() {
        Set<Entry<K, V>> set = super.entrySet();
        // Removing through the view updates the backing map; false skips super.remove because
        // removeIf already does it.
        set.removeIf(entry -> isInvalid(entry.getKey(), false));
        return set;
    }

    @Override
    public synchronized boolean containsKey(Object k) {
        if(this.isInvalid(k, true))
            return Boolean.FALSE;
        return super.containsKey(k);
    }

    @Override
    public synchronized boolean containsValue(Object v) {
        if (v ==null) {
            return Boolean.FALSE;
        }
        Set<Entry<K, V>> set = super.entrySet();
        Iterator<Entry<K, V>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Entry<K, V> entry = iterator.next();
            // An expired entry whose value equals v is removed, and the search goes on to the next
            // entry holding v.
            if (v.equals(entry.getValue())) {
                if (this.isInvalid(entry.getKey(), false)) {
                    iterator.remove();
                }else{
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public synchronized Collection<V> values() {
        Collection<V> vs = super.values();
        if (ArrayUtils.isEmpty(vs)) {
            return vs;
        }
        // Purging through entrySet deletes expired entries, so the values view holds live ones.
        entrySet();
        return vs;
    }

    private boolean isInvalid(Object k, boolean isRemoveSuper) {
        if(!expiryMap.containsKey(k))
            return Boolean.FALSE;
        boolean invalid = this.isInvalid(expiryMap.get(k));
        if(invalid) {
            if(isRemoveSuper)
                super.remove(k);
            expiryMap.remove(k);
        }
        return invalid;
    }
    private boolean isInvalid(long expiryTime) {
        // An entry expires strictly after its deadline. A put at 5000 with lifetime 1000 is still
        // live at 6000 and gone at 6001.
        return System.currentTimeMillis() > expiryTime;
    }

    public void cleanInvalid() {
        // Each call starts its own thread; entrySet is synchronized on the map, so the purge waits
        // for the caller's put to finish instead of changing the maps under it.
        new Thread(this::entrySet).start();
    }
}
