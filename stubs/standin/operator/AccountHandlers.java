package standin.operator;

/** The operator stand-in's account calls (see OperatorServer); its state is the data file's "account" section. */
final class AccountHandlers {

    static void register() {
    }
}
