/*
 * Creates ChatInteractor instances for Dagger, each built around a ChatRepository; get and
 * provideInstance ask the provider on every call, so each call yields a new interactor.
 */
package ro.fenroren.chatasyncorange.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.fenroren.chatasyncorange.repository.ChatRepository;

public final class ChatInteractor_Factory implements Factory<ChatInteractor> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ChatInteractor_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ChatInteractor get() {
    return provideInstance(chatRepositoryProvider);
  }

  public static ChatInteractor_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatInteractor_Factory(chatRepositoryProvider);
  }

  public static ChatInteractor newChatInteractor(ChatRepository chatRepository) {
    return new ChatInteractor(chatRepository);
  }

  public static ChatInteractor provideInstance(Provider<ChatRepository> chatRepositoryProvider) {
    // The repository is fetched from its provider only here, at creation time, not when the
    // factory is built.
    return new ChatInteractor(chatRepositoryProvider.get());
  }
}
