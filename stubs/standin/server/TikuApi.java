// Part of the stand-in of the app's servers (see StandInServer): the paths of the "tiku" area.
package standin.server;

class TikuApi {

    static void register(StandInServer server) {
    }
}
