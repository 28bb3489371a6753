/*
 * Wraps Retrofit's RxJava2 call adapters so that HTTP error responses reach subscribers as
 * MAResponseException, carrying the error body text and the status code. get asks the stock
 * RxJava2CallAdapterFactory for an adapter and wraps whatever it returns. adapt lets that adapter
 * build the reactive type, then adds an error-resume step that runs each error through
 * asGeneralException.
 */
package ro.fenroren.chatasyncorange.utils.factory;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import ro.fenroren.chatasyncorange.data.MAResponseException;

/**
 * Error Handling RxJava Call Adapter
 * Wraps HTTP errors into MAResponseException
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
  private final RxJava2CallAdapterFactory original;

  private RxErrorHandlingCallAdapterFactory() {
    original = RxJava2CallAdapterFactory.create();
  }

  public static CallAdapter.Factory create() {
    return new RxErrorHandlingCallAdapterFactory();
  }

  @Override
  public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    // Returning null when the stock factory declines lets Retrofit go on to the next registered
    // factory for non-Rx return types.
    CallAdapter adapter = original.get(returnType, annotations, retrofit);
    if (adapter == null) {
      return null;
    }
    return new RxCallAdapterWrapper(adapter);
  }

  private static class RxCallAdapterWrapper implements CallAdapter {
    private final CallAdapter wrapped;

    RxCallAdapterWrapper(CallAdapter wrapped) {
      this.wrapped = wrapped;
    }

    @Override
    public Type responseType() {
      return wrapped.responseType();
    }

    @Override
    public Object adapt(Call call) {
      // Only Completable, Single, Observable and Flowable results are wrapped; any other type the
      // delegate builds ends in the exception below.
      Object result = wrapped.adapt(call);
      if (result instanceof Completable) {
        return ((Completable) result).onErrorResumeNext(throwable -> Completable.error(asGeneralException(throwable)));
      } else if (result instanceof Single) {
        return ((Single) result).onErrorResumeNext(throwable -> Single.error(asGeneralException((Throwable) throwable)));
      } else if (result instanceof Observable) {
        return ((Observable) result).onErrorResumeNext((Function<Throwable, Observable>) throwable -> Observable.error(asGeneralException(throwable)));
      } else if (result instanceof Flowable) {
        return ((Flowable) result).onErrorResumeNext((Function<Throwable, Flowable>) throwable -> Flowable.error(asGeneralException(throwable)));
      } else {
        throw new IllegalArgumentException("Observable Type not supported");
      }
    }

    private Throwable asGeneralException(Throwable throwable) {
      // Only HttpException, which Retrofit raises for non-2xx responses, is converted; every other
      // throwable, such as a network IOException, is returned unchanged at the end.
      if (throwable instanceof HttpException) {
        Response errorResponse = ((HttpException) throwable).response();
        String bodyStr = null;
        if (errorResponse != null) {
          try {
            if (errorResponse.errorBody() != null) {
              // string() reads the whole error body into memory and consumes it, so it can be read
              // only once.
              bodyStr = errorResponse.errorBody().string();
            }
          } catch (IOException e) {
            // If the body cannot be read, the HTTP status message becomes the exception text
            // instead.
            bodyStr = errorResponse.message();
          }
        }
        MAResponseException toReturnException = new MAResponseException(bodyStr);
        // The numeric status code, for example 401 or 500, is kept so subscribers can branch on
        // it.
        toReturnException.setResponseCode(errorResponse.code());
        return toReturnException;
      }
      return throwable;
    }
  }
}
