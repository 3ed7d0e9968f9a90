/*
 * Stand-in for the bug-report library's configuration-change bus (renamed into config, not
 * served): the app's new configuration, to whoever subscribes.
 */
package config;

import android.content.res.Configuration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class ConfigurationChange {
    public static ConfigurationChange instance;
    public Configuration configuration;
    private final PublishSubject<ConfigurationChange> subject = PublishSubject.create();

    public Disposable subscribe(Consumer<? super ConfigurationChange> consumer) {
        return subject.subscribe(consumer);
    }

    public void post(Configuration newConfiguration) {
        ConfigurationChange change = new ConfigurationChange();
        change.configuration = newConfiguration;
        subject.onNext(change);
    }
}
