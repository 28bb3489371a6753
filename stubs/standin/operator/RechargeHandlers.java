package standin.operator;

/** The operator stand-in's recharge calls (see OperatorServer); its state is the data file's "recharge" section. */
final class RechargeHandlers {

    static void register() {
    }
}
