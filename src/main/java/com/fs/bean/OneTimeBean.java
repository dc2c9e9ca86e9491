/*
 * Wraps the one-time activation key logic of ActivateBean. It makes numeric keys of a settable
 * length and builds a GlobalBean with the current user and the "activate" program for the
 * no-argument overloads. It also adds an elapsed-time check and an already-activated check to
 * invalidation. Each no-argument method builds that GlobalBean and passes it to the matching
 * GlobalBean overload. main is a command-line harness: sample() fills test values, flags then
 * override them, and the -action value picks the operation that runs.
 */
package com.fs.bean;

import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.RandomUtility;

import java.sql.Time;
import java.util.Date;
import java.util.Enumeration;

public class OneTimeBean extends ActivateBean {

    /**
     * Number of characters in each generated key; setLength stores any value unchecked, so zero or
     * a negative count is passed straight to RandomUtility.random.
     */
    private int length = 6;
    /**
     * Characters that keys are drawn from; the default gives purely numeric keys, for example a
     * 6-digit code with the default length.
     */
    private char[] alphabets = "0123456789".toCharArray();

    /**
     * Get the value of alphabets.
     * 
     * @return value of alphabets.
     */
    public char[] getAlphabets() {
        // Returns the stored array itself, so a caller that edits it changes the alphabet for
        // every later key.
        return alphabets;
    }

    /**
     * Set the value of alphabets.
     * 
     * @param alphabets
     *            Value to assign to alphabets.
     */
    public void setAlphabets(char[] alphabets) {
        // Keeps the caller's array by reference, so later edits by the caller change what
        // createActivateKey draws from.
        this.alphabets = alphabets;
    }

    /**
     * Any argument at all switches from the usage text to a run. Flags match case-insensitively
     * and take the next argument as their value. A flag given last with no value, or an unknown
     * flag, is ignored.
     */
    public static void main(String[] args) {
        try {
            String section = "REFDB";
            String action = "collect";
            String user = "test";
            if (args.length > 0) {
                OneTimeBean fsBean = new OneTimeBean();
                // Test values are set before parsing, so any flag on the command line replaces
                // them, and -key replaces the key generated here.
                fsBean.sample();
                // The loop does not skip the value after a flag, so each value is also tested as a
                // flag name.
                for (int i = 0, isz = args.length; i < isz; i++) {
                    String para = args[i];
                    if (para.equalsIgnoreCase("-ms")) {
                        if (args.length > i + 1) {
                            section = args[i + 1];
                        }
                    } else if (para.equalsIgnoreCase("-action")) {
                        if (args.length > i + 1) {
                            action = args[i + 1];
                        }
                    } else if (para.equalsIgnoreCase("-u")) {
                        if (args.length > i + 1) {
                            user = args[i + 1];
                        }
                    } else if (para.equalsIgnoreCase("-key")) {
                        if (args.length > i + 1) {
                            fsBean.setActivatekey(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-cat")) {
                        if (args.length > i + 1) {
                            fsBean.setActivatecategory(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-link")) {
                        if (args.length > i + 1) {
                            fsBean.setActivatelink(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-page")) {
                        if (args.length > i + 1) {
                            fsBean.setActivatepage(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-user")) {
                        if (args.length > i + 1) {
                            fsBean.setActivateuser(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-status")) {
                        if (args.length > i + 1) {
                            fsBean.setActivatestatus(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-times")) {
                        if (args.length > i + 1) {
                            fsBean.setActivatetimes(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-count")) {
                        if (args.length > i + 1) {
                            fsBean.setActivatecount(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-remark")) {
                        if (args.length > i + 1) {
                            fsBean.setActivateremark(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-msg")) {
                        if (args.length > i + 1) {
                            fsBean.setActivatemessage(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-param")) {
                        if (args.length > i + 1) {
                            fsBean.setActivateparameter(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-expire")) {
                        if (args.length > i + 1) {
                            // Passed on as the raw string; the usage text gives dd/MM/yyyy as the
                            // expected form.
                            fsBean.setExpiredate(args[i + 1]);
                        }
                    }
                }

                GlobalBean fsGlobalBean = new GlobalBean();
                fsGlobalBean.setFsSection(section);
                fsGlobalBean.setFsProg("activate");
                fsGlobalBean.setFsVar("fsUser", user);
                fsGlobalBean.setFsAction(action);
                // Action names are matched case-sensitively here, unlike the flags; for example
                // "-action Create" falls through to the transport branch.
                if ("create".equals(action)) {
                    fsBean.create(fsGlobalBean);
                } else if ("invalidate".equals(action)) {
                    fsBean.invalidate(fsGlobalBean);
                } else if ("inactivate".equals(action)) {
                    fsBean.invalidateAndActivate(fsGlobalBean);
                } else if ("remove".equals(action)) {
                    fsBean.remove(fsGlobalBean);
                } else {
                    // Any other action, including the default collect, goes to TheTransportor with
                    // this bean, after which the affected row count and the bean's elements are
                    // printed.
                    TheTransportor.transport(fsGlobalBean, fsBean);
                    int rows = fsBean.effectedTransactions();
                    System.out.println("effected " + rows + " rows.");
                    System.out.println(fsBean);
                    Enumeration fsElements = fsBean.elements();
                    if (fsElements != null) {
                        while (fsElements.hasMoreElements()) {
                            System.out.println(fsElements.nextElement());
                        }
                    }
                }
            } else {
                System.out.println("USAGE : " + OneTimeBean.class);
                System.out.println("\t-ms\tprivate db section");
                System.out.println("\t-action action mode to be done ex. insert,update,delete,retrieve,collect");
                System.out.println("\t-u\tuser access");
                System.out.println("\t-key\tactivate key");
                System.out.println("\t-cat\tcategory");
                System.out.println("\t-link\tactivate link");
                System.out.println("\t-page\tactivate page");
                System.out.println("\t-user\tactivate user");
                System.out.println("\t-status\tactivate status");
                System.out.println("\t-times\tactivate times");
                System.out.println("\t-count\tactivate count");
                System.out.println("\t-remark\tactivate remark");
                System.out.println("\t-param\tactivate parameter");
                System.out.println("\t-msg\tactivate message");
                System.out.println("\t-expire\tactivate expire date in format dd/MM/yyyy");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Exits with status 0 on every path, including after a caught exception.
        System.exit(0);
    }

    /**
     * Fills a generated key, user, three activate times, the current date and time as send date
     * and time, and fixed category, link, page, remark and message.
     */
    private void sample() {
        BeanFormat format = new BeanFormat();
        createActivateKey();
        setActivateuser("test");
        setActivatetimes("3");
        setSenddate(format.formatDate(new Date()));
        setSendtime(format.formatTime(new Time(System.currentTimeMillis())));
        setActivatecategory("TEST");
        setActivatelink("http://localhost:8080/RIA/tfs030/tfs030.jsp");
        setActivatepage("/tfs030/tfs030.jsp");
        setActivateremark("Testing");
        setActivatemessage("Activate Completed");
    }

    /**
     * Generate the Activation Key.
     * 
     * @return the activation key.
     * @throws Exception
     *             thrown if any.
     */
    public String create() throws Exception {
        // Runs under the user from ActivateBean.getCurrentUser() instead of a caller-supplied
        // GlobalBean.
        GlobalBean fsGlobal = createGlobalBean();
        return create(fsGlobal);
    }

    /**
     * Create a random activation key and assign it.
     * 
     * @return just the key string.
     */
    @Override
    public String createActivateKey() {
        // Uses the current length and alphabet; with the defaults this yields a 6-character string
        // of digits.
        String key = RandomUtility.random(getLength(), getAlphabets());
        // Stores the key on the bean as well as returning it, so it replaces any key set earlier.
        setActivatekey(key);
        return key;
    }

    /**
     * Create the Global Bean.
     * 
     * @return Global Bean.
     */
    public GlobalBean createGlobalBean() {
        GlobalBean result = new GlobalBean();
        // The user comes from the static ActivateBean.getCurrentUser(), and no section is set on
        // this bean.
        result.setFsVar("fsUser", ActivateBean.getCurrentUser());
        result.setFsProg("activate");
        return result;
    }

    /**
     * Update version by $Revision: FS-20150923-102325 $.
     * 
     * @return fetch current version.
     */
    @Override
    public String fetchVersion() {
        // Each class in the chain appends one line, so the result lists revisions from the
        // superclass down to this class.
        return super.fetchVersion() + OneTimeBean.class + "=$Revision: FS-20150923-102325 $\n";
    }

    /**
     * Get length of the activation key.
     * 
     * @return value of length.
     */
    public int getLength() {
        return length;
    }

    /**
     * Create and then Remove directly.
     * 
     * @return the string code.
     * @throws Exception
     *             thrown if any.
     */
    public String createAndRemove() throws Exception {
        GlobalBean fsGlobal = createGlobalBean();
        // Passes a GlobalBean for the current user to the createAndRemove(GlobalBean) overload.
        return createAndRemove(fsGlobal);
    }

    /**
     * Invalidate current key. It will have message for any process correspond to it status after invalidated.
     * 
     * @param fsGlobalBean
     *            global bean.
     * @param invalidatetimes
     *            times for inactive the activation key.
     * @throws Exception
     *             once invalidate fail.
     */
    @Override
    public void invalidate(GlobalBean fsGlobalBean, int invalidatetimes) throws Exception {
        // The inherited checks run first, and the time and status checks below apply only if they
        // pass.
        super.invalidate(fsGlobalBean, invalidatetimes);
        long fs_transtimes = parseTransTimes();
        long fs_currenttimes = System.currentTimeMillis();
        // Elapsed time since the transaction time; because the current time is in milliseconds,
        // invalidatetimes is compared on that scale. Example: a transaction time 5000 before now
        // with invalidatetimes 3000 gives 5000 > 3000 and throws -8803.
        long fs_difftimes = fs_currenttimes - fs_transtimes;
        // A difference equal to invalidatetimes passes; only a strictly larger one counts as over
        // time.
        if (fs_difftimes > invalidatetimes) {
            throw new BeanException("Over Time", -8803);
        }
        // Checked after the time test, so a key that is both expired and activated reports Over
        // Time, not Already Activated.
        if ("A".equals(getActivatestatus())) {
            throw new BeanException("Already Activated", -8804);
        }
    }

    /**
     * Invalidate current key and activate it.
     * 
     * @throws Exception
     *             thrown if any.
     * @see #invalidateAndActivate(GlobalBean)
     */
    public void invalidateAndActivate() throws Exception {
        GlobalBean fsGlobal = createGlobalBean();
        // Passes a GlobalBean for the current user to invalidateAndActivate(GlobalBean).
        invalidateAndActivate(fsGlobal);
    }

    /**
     * Invalidate current key and activate it.
     * 
     * @param invalidatetimes
     *            times for inactive the activation key.
     * @throws Exception
     *             thrown if any.
     * @see #invalidateAndActivate(GlobalBean,int)
     */
    public void invalidateAndActivate(int invalidatetimes) throws Exception {
        GlobalBean fsGlobal = createGlobalBean();
        // Same as the no-argument form but forwards the time limit to
        // invalidateAndActivate(GlobalBean, int).
        invalidateAndActivate(fsGlobal, invalidatetimes);
    }

    /**
     * Set length of the activation key.
     * 
     * @param length
     *            The value of length to assign.
     */
    public void setLength(int length) {
        this.length = length;
    }

}
