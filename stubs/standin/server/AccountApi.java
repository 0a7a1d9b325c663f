// Part of the stand-in of the app's servers (see StandInServer): the paths of the "account" area.
package standin.server;

class AccountApi {

    static void register(StandInServer server) {
    }
}
