package app.di;

/**
 * Implemented by ViewModelCImpl, which supplies the view-model provider map.
 */
public abstract class ViewModelFactoryBase implements a7.b_2.b_3, c7.a_2 {
}
