package standin.operator;

/** The operator stand-in's billing calls (see OperatorServer); its state is the data file's "billing" section. */
final class BillingHandlers {

    static void register() {
    }
}
