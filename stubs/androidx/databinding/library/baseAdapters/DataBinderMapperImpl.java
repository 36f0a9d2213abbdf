// Stand-in: the mapper the data binding compiler makes for the base adapters library, which has no binding layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
