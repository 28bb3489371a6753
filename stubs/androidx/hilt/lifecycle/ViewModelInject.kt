// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel: the constructor marker; ViewModels are built by the component.
package androidx.hilt.lifecycle

@Target(AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class ViewModelInject
