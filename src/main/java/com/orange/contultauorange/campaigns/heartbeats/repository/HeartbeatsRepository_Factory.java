/*
 * Builds HeartbeatsRepository instances for Dagger from two providers, one for the remote
 * heartbeat service and one for the local DAO. create stores both providers, get() hands them to
 * provideInstance, and provideInstance resolves each provider and calls the constructor.
 * newHeartbeatsRepository skips the providers and takes both ready dependencies directly.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository;

import com.orange.contultauorange.campaigns.heartbeats.persistance.HeartbeatsDao;
import com.orange.contultauorange.campaigns.heartbeats.service.MyHeartbeatsRepositoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatsRepository_Factory implements Factory<HeartbeatsRepository> {
  private final Provider<MyHeartbeatsRepositoryService> heartBeatServiceProvider;

  /**
   * Supplies the DAO that the repository receives as its second constructor argument.
   */
  private final Provider<HeartbeatsDao> heatbeatDaoProvider;

  public HeartbeatsRepository_Factory(
      Provider<MyHeartbeatsRepositoryService> heartBeatServiceProvider,
      Provider<HeartbeatsDao> heatbeatDaoProvider) {
    this.heartBeatServiceProvider = heartBeatServiceProvider;
    this.heatbeatDaoProvider = heatbeatDaoProvider;
  }

  @Override
  public HeartbeatsRepository get() {
    return provideInstance(heartBeatServiceProvider, heatbeatDaoProvider);
  }

  public static HeartbeatsRepository_Factory create(
      Provider<MyHeartbeatsRepositoryService> heartBeatServiceProvider,
      Provider<HeartbeatsDao> heatbeatDaoProvider) {
    return new HeartbeatsRepository_Factory(heartBeatServiceProvider, heatbeatDaoProvider);
  }

  public static HeartbeatsRepository newHeartbeatsRepository(
      MyHeartbeatsRepositoryService heartBeatService, HeartbeatsDao heatbeatDao) {
    return new HeartbeatsRepository(heartBeatService, heatbeatDao);
  }

  public static HeartbeatsRepository provideInstance(
      Provider<MyHeartbeatsRepositoryService> heartBeatServiceProvider,
      Provider<HeartbeatsDao> heatbeatDaoProvider) {
    // Arguments follow the constructor order: service first, DAO second, so swapping the providers
    // would not compile since their types differ.
    return new HeartbeatsRepository(heartBeatServiceProvider.get(), heatbeatDaoProvider.get());
  }
}
