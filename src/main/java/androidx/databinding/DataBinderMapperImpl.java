/*
 * Binding lookups made through this class are answered by the mappers added in the constructor,
 * starting with the app module's own.
 */
package androidx.databinding;

/**
 * The application module's merged mapper, as the data-binding compiler generates it: the app's own
 * mapper, whose collectDependencies() brings in the library mappers.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new dk.brarono.dorviren.DataBinderMapperImpl());
    }
}
