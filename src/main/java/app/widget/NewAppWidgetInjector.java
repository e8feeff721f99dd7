package app.widget;

import com.ixranix.khaledhabbachi.mylibraryprayer.widget.NewAppWidget;

/**
 * The graph's member injection of the home-screen widget (AppComponentImpl implements it).
 */
public interface NewAppWidgetInjector {
    void injectWidget(NewAppWidget newAppWidget);
}
