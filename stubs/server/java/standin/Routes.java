package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Method + path pattern to handler. Paths are told apart without the host: the main API ("/User/login" ...), the DVR
 * API ("/RemoteDVRApi/api/v1/..."), the community portal ("/residentialService/restService/...") and the survey
 * service ("/poaSurveyService/...") don't overlap. The first registered match wins.
 */
public final class Routes {
    public static final String DVR = "/RemoteDVRApi/api/v1/";
    public static final String COMMUNITY = "/residentialService/restService/";

    private final List<Object[]> routes = new ArrayList<>();

    /** pathRegex must match the whole decoded path; its groups are {@link Req#group}. */
    public void on(String method, String pathRegex, Area.Handler handler) {
        routes.add(new Object[]{method, Pattern.compile(pathRegex), handler});
    }

    Reply dispatch(Req req, State state) {
        for (Object[] r : routes) {
            Matcher m = ((Pattern) r[1]).matcher(req.path);
            if (r[0].equals(req.method) && m.matches()) {
                req.matcher = m;
                return ((Area.Handler) r[2]).handle(req, state);
            }
        }
        System.err.println("stand-in: no route for " + req.method + " " + req.host + req.path);
        return Reply.error(404, "not_found", "No stand-in route for " + req.method + " " + req.path);
    }
}
