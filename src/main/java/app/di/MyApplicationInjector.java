/*
 * Lets the application component fill the fields of MyApplication.
 */
package app.di;

import com.ixranix.khaledhabbachi.myqiblah.MyApplication;

public interface MyApplicationInjector {
    void injectApplication(MyApplication myApplication);
}
