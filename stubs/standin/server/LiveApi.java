// Part of the stand-in of the app's servers (see StandInServer): the paths of the "live" area.
package standin.server;

class LiveApi {

    static void register(StandInServer server) {
    }
}
