// Stand-in: the mapper the data binding compiler makes for BaseRecyclerViewAdapterHelper, which has no binding layouts.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
