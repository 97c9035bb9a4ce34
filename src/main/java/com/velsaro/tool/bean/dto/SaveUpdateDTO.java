/*
 * Groups the records of one batch into those to insert and those to update.
 */
package com.velsaro.tool.bean.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 保存更新操作
 */
public class SaveUpdateDTO<T> {

    /**
     * Both lists start empty, so the getters return a list until a setter stores another
     * reference.
     */
    private List<T> saves = new ArrayList<>();//保存的数据
    private List<T> updates = new ArrayList<>();//更新的数据

    public List<T> getSaves() {
        return saves;
    }

    public void setSaves(List<T> saves) {
        this.saves = saves;
    }

    public List<T> getUpdates() {
        return updates;
    }

    public void setUpdates(List<T> updates) {
        this.updates = updates;
    }

}
