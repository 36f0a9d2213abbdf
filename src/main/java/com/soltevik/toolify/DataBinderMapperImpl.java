package com.soltevik.toolify;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import p0.a_2;

public class DataBinderMapperImpl extends a_2 {
    static {
        new SparseIntArray(0);
    }

    @Override
    public List<a_2> a() {
        // Aggregates the base data binding mapper and the adapter library's mapper; capacity 2
        // matches the two entries.
        ArrayList<a_2> dataBinderMappers = new ArrayList<>(2);
        dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinderMappers.add(new com.chad.library.DataBinderMapperImpl());
        return dataBinderMappers;
    }
}
