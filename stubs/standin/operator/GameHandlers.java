package standin.operator;

/** The operator stand-in's game calls (see OperatorServer); its state is the data file's "game" section. */
final class GameHandlers {

    static void register() {
    }
}
