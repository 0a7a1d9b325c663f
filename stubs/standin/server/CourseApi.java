// Part of the stand-in of the app's servers (see StandInServer): the paths of the "course" area.
package standin.server;

class CourseApi {

    static void register(StandInServer server) {
    }
}
