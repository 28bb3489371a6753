package standin.operator;

/** The operator stand-in's subscription calls (see OperatorServer); its state is the data file's "subscription" section. */
final class SubscriptionHandlers {

    static void register() {
    }
}
