/*
 * Command-line driver that builds a OneTimeBean and its GlobalBean, reads flags into them, then
 * runs one of four OneTimeBean operations chosen by the -action value.
 */
import com.fs.bean.OneTimeBean;
import com.fs.bean.util.GlobalBean;

public class TestOneTime {

    public TestOneTime() {
    }

    public static void main(String ssa[]) {
        try {
            // With no arguments only the usage text is printed, and the process still exits with
            // status 0 below.
            if (ssa.length <= 0) {
                System.out.println("USAGE : " + TestOneTime.class);
                System.out.println("\t-ms\tprivate db section");
                System.out.println("\t-action action mode ex. create,activate,invalidate,inactivate");
                System.out.println("\t-key\tactivate key");
                System.out.println("\t-len  activate key length");
            } else {
                String ls_ms = null;
                String ls_act = null;
                OneTimeBean lo_onetime = new OneTimeBean();
                GlobalBean lo_global = lo_onetime.createGlobalBean();
                // The activating user is set before the flag loop, and no flag in this driver
                // overrides it.
                lo_onetime.setActivateuser(OneTimeBean.getCurrentUser());
                // Each flag takes the next argument as its value without skipping past it, so that
                // value is also checked as a flag on the next pass; a flag given last has no value
                // and is ignored.
                for (int idx = 0; idx < ssa.length; idx++) {
                    String s = ssa[idx];
                    if (s.equalsIgnoreCase("-ms")) {
                        if (ssa.length > idx + 1)
                            ls_ms = ssa[idx + 1];
                        continue;
                    }
                    if (s.equalsIgnoreCase("-action")) {
                        if (ssa.length > idx + 1)
                            ls_act = ssa[idx + 1];
                        continue;
                    }
                    if (s.equalsIgnoreCase("-key")) {
                        if (ssa.length > idx + 1)
                            lo_onetime.setActivatekey(ssa[idx + 1]);
                        continue;
                    }
                    // A non-numeric -len value throws NumberFormatException, which the outer catch
                    // prints, so no action runs at all.
                    if (s.equalsIgnoreCase("-len") && ssa.length > idx + 1)
                        lo_onetime.setLength(Integer.parseInt(ssa[idx + 1]));
                }

                lo_global.setFsSection(ls_ms);
                // An action outside these four names, or no action, does nothing; only create
                // prints a result, and inactivate maps to invalidateAndActivate.
                if ("create".equals(ls_act)) {
                    String ls_key = lo_onetime.create(lo_global);
                    System.out.println("create key = " + ls_key);
                } else
                if ("invalidate".equals(ls_act))
                    lo_onetime.invalidate(lo_global);
                else
                if ("activate".equals(ls_act))
                    lo_onetime.activate(lo_global);
                else
                if ("inactivate".equals(ls_act))
                    lo_onetime.invalidateAndActivate(lo_global);
            }
        }
        catch (Exception le_exc) {
            le_exc.printStackTrace();
        }
        // Exit status is 0 whether or not an exception was caught.
        System.exit(0);
    }
}
