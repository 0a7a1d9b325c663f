// Part of the stand-in of the app's servers (see StandInServer): the paths of the "robo" area.
package standin.server;

class RoboApi {

    static void register(StandInServer server) {
    }
}
