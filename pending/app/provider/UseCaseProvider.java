/*
 * Builds an AnalyticsTracker from five held a_2 objects. get() calls get() on each of them and
 * passes the results, in field order, to the AnalyticsTracker constructor through newInstance.
 * Every call therefore makes a new tracker from whatever values those objects give at that moment.
 * create only wraps the constructor, and newInstance can be called directly when the five values
 * are already at hand.
 */
package app.provider;

import X2.b_2;

import Z6.a_2;

import app.cache.Cache;
import app.data.Repository;
import app.runtime.ConfigSource;
import app.runtime.Scheduler;

public final class UseCaseProvider implements b_2<AnalyticsTracker> {
  private final a_2<Repository> eventProvider;

  private final a_2<Repository> remoteConfigProvider;

  private final a_2<Cache> loggerProvider;

  private final a_2<ConfigSource> configProvider;

  private final a_2<Scheduler> workerProvider;

  public UseCaseProvider(a_2<Repository> eventProvider,
      a_2<Repository> remoteConfigProvider, a_2<Cache> loggerProvider,
      a_2<ConfigSource> configProvider, a_2<Scheduler> workerProvider) {
    this.eventProvider = eventProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.workerProvider = workerProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Both Repository arguments have the same type, so swapping eventProvider and
    // remoteConfigProvider here would still compile.
    return newInstance(eventProvider.get(), remoteConfigProvider.get(), loggerProvider.get(), configProvider.get(), workerProvider.get());
  }

  public static UseCaseProvider create(a_2<Repository> eventProvider,
      a_2<Repository> remoteConfigProvider, a_2<Cache> loggerProvider,
      a_2<ConfigSource> configProvider, a_2<Scheduler> workerProvider) {
    return new UseCaseProvider(eventProvider, remoteConfigProvider, loggerProvider, configProvider, workerProvider);
  }

  public static AnalyticsTracker newInstance(Repository event, Repository remoteConfig,
      Cache logger, ConfigSource config, Scheduler worker) {
    return new AnalyticsTracker(event, remoteConfig, logger, config, worker);
  }
}
