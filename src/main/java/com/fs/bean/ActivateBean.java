/*
 * Describes one activation record as a schema bean whose fields are all held as strings by name,
 * and stores it by setting an action on a GlobalBean and handing both to TheTransportor. Each
 * storage method overwrites the GlobalBean's action before transport and returns the affected-row
 * count, so the caller's GlobalBean keeps the last action set. create builds a fresh digest key,
 * fills defaults and the send time, then inserts. invalidate retrieves the record and throws when
 * its expiry date has passed or one more activation would exceed its limit, and
 * invalidateAndActivate runs that check before activating.
 */
package com.fs.bean;

import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.gener.BeanSchema;
import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalBean;
import com.fs.dev.encrypt.MessageDigest;

import java.sql.Time;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;

public class ActivateBean extends BeanSchema {

    public ActivateBean() {
    }

    /**
     * Registers each field name with its java.sql.Types code and a label after the parent's own
     * setup; the accessors below pass these same name strings to getMember and setMember, so
     * renaming a field means changing both places.
     */
    protected void initialize() {
        super.initialize();
        addSchema("activatekey", Types.VARCHAR, "Activate Key");
        addSchema("activateuser", Types.VARCHAR, "Activate User");
        addSchema("activatetimes", Types.INTEGER, "Activate Times");
        addSchema("transtime", Types.INTEGER, "Transaction Time");
        addSchema("senddate", Types.DATE, "Send Date");
        addSchema("sendtime", Types.TIME, "Send Time");
        addSchema("expiredate", Types.DATE, "Expire Date");
        addSchema("activatedate", Types.DATE, "Activate Date");
        addSchema("activatetime", Types.TIME, "Activate Time");
        addSchema("activatecount", Types.INTEGER, "Activate Count");
        addSchema("activatetimes", Types.INTEGER, "Activate Times");
        addSchema("activatestatus", Types.VARCHAR, "Activate Status");
        addSchema("activatecategory", Types.VARCHAR, "Activate Category");
        addSchema("activatelink", Types.VARCHAR, "Activate Link");
        addSchema("activatepage", Types.VARCHAR, "Activate Page");
        addSchema("activateremark", Types.VARCHAR, "Activate Remark");
        addSchema("activateparameter", Types.VARCHAR, "Activate Parameter");
        addSchema("activatemessage", Types.VARCHAR, "Activate Message");
        addSchema("activatecontents", Types.VARCHAR, "Activate Contents");
    }

    public String fetchVersion() {
        // Appends this class and its revision marker to the parent's version text, ending with a
        // newline so a subclass can add its own line after it.
        return super.fetchVersion() + ActivateBean.class + "=$Revision: FS-20150923-104345$\n";
    }

    /**
     * Every value is kept and returned as a string, including the date, time and integer fields;
     * numeric use goes through the parse methods further down.
     */
    public String getActivatekey() {
        return getMember("activatekey");
    }

    public void setActivatekey(String newActivatekey) {
        setMember("activatekey", newActivatekey);
    }

    public String getActivateuser() {
        return getMember("activateuser");
    }

    public void setActivateuser(String newActivateuser) {
        setMember("activateuser", newActivateuser);
    }

    public String getTranstime() {
        return getMember("transtime");
    }

    public void setTranstime(String newTranstime) {
        setMember("transtime", newTranstime);
    }

    public String getSenddate() {
        return getMember("senddate");
    }

    public void setSenddate(String newSenddate) {
        setMember("senddate", newSenddate);
    }

    public String getSendtime() {
        return getMember("sendtime");
    }

    public void setSendtime(String newSendtime) {
        setMember("sendtime", newSendtime);
    }

    public String getExpiredate() {
        return getMember("expiredate");
    }

    public void setExpiredate(String newExpiredate) {
        setMember("expiredate", newExpiredate);
    }

    public String getActivatedate() {
        return getMember("activatedate");
    }

    public void setActivatedate(String newActivatedate) {
        setMember("activatedate", newActivatedate);
    }

    public String getActivatetime() {
        return getMember("activatetime");
    }

    public void setActivatetime(String newActivatetime) {
        setMember("activatetime", newActivatetime);
    }

    public String getActivatecount() {
        return getMember("activatecount");
    }

    public void setActivatecount(String newActivatecount) {
        setMember("activatecount", newActivatecount);
    }

    public String getActivatetimes() {
        return getMember("activatetimes");
    }

    public void setActivatetimes(String newActivatetimes) {
        setMember("activatetimes", newActivatetimes);
    }

    public String getActivatestatus() {
        return getMember("activatestatus");
    }

    public void setActivatestatus(String newActivatestatus) {
        setMember("activatestatus", newActivatestatus);
    }

    public String getActivatecategory() {
        return getMember("activatecategory");
    }

    public void setActivatecategory(String newActivatecategory) {
        setMember("activatecategory", newActivatecategory);
    }

    public String getActivatelink() {
        return getMember("activatelink");
    }

    public void setActivatelink(String newActivatelink) {
        setMember("activatelink", newActivatelink);
    }

    public String getActivatepage() {
        return getMember("activatepage");
    }

    public void setActivatepage(String newActivatepage) {
        setMember("activatepage", newActivatepage);
    }

    public String getActivateremark() {
        return getMember("activateremark");
    }

    public void setActivateremark(String newActivateremark) {
        setMember("activateremark", newActivateremark);
    }

    public String getActivateparameter() {
        return getMember("activateparameter");
    }

    public void setActivateparameter(String newActivateparameter) {
        setMember("activateparameter", newActivateparameter);
    }

    public String getActivatemessage() {
        return getMember("activatemessage");
    }

    public void setActivatemessage(String newActivatemessage) {
        setMember("activatemessage", newActivatemessage);
    }

    public String getActivatecontents() {
        return getMember("activatecontents");
    }

    public void setActivatecontents(String newActivatecontents) {
        setMember("activatecontents", newActivatecontents);
    }

    /**
     * Null or blank gives 0; otherwise the text passes through BeanUtility.removeCommaText before
     * parsing, and any text that still fails to parse also gives 0 without any report.
     */
    public int parseActivateCount() {
        int ln_times = 0;
        if (getActivatecount() != null && getActivatecount().trim().length() > 0)
            try {
                ln_times = Integer.parseInt(BeanUtility.removeCommaText(getActivatecount()));
            }
            catch (Exception fe_exp) { }
        return ln_times;
    }

    /**
     * Same rules as parseActivateCount; a result of 0 here is read by invalidate as no limit on
     * activations.
     */
    public int parseActivateTimes() {
        int ln_times = 0;
        if (getActivatetimes() != null && getActivatetimes().trim().length() > 0)
            try {
                ln_times = Integer.parseInt(BeanUtility.removeCommaText(getActivatetimes()));
            }
            catch (Exception fe_exp) { }
        return ln_times;
    }

    /**
     * Same rules as the int parsers but as a long, except that a parse failure prints its stack
     * trace before 0 is returned.
     */
    public long parseTransTimes() {
        long ln_times = 0L;
        if (getTranstime() != null && getTranstime().trim().length() > 0)
            try {
                ln_times = Long.parseLong(BeanUtility.removeCommaText(getTranstime()));
            }
            catch (Exception le_exp) {
                le_exp.printStackTrace();
            }
        return ln_times;
    }

    // Generates a unique name and returns its message digest as the key
    public static String createSerialKey() {
        // The empty strings and three true flags are passed to getNaming as they stand; the key's
        // format is whatever digestMessage returns for that text.
        String ls_before = BeanUtility.getNaming("", "", true, true, true, "");
        return MessageDigest.digestMessage(ls_before);
    }

    /**
     * Replaces any key already on the bean with a new one, so a key set earlier is lost once this
     * runs.
     */
    public String createActivateKey() {
        String ls_key = createSerialKey();
        setActivatekey(ls_key);
        return ls_key;
    }

    /**
     * Fills demonstration values for main; main calls it before reading flags, so each flag given
     * overrides the matching value, and the key stays freshly generated unless -key is passed.
     */
    private void sample() {
        BeanFormat bf = new BeanFormat();
        createActivateKey();
        setActivateuser("test");
        setActivatetimes("3");
        setSenddate(bf.formatDate(new Date()));
        setSendtime(bf.formatTime(new Time(System.currentTimeMillis())));
        setActivatecategory("TEST");
        setActivatelink("http://localhost:8080/RIA/tfs030/tfs030.jsp");
        setActivatepage("/tfs030/tfs030.jsp");
        setActivateremark("Testing");
        setActivatemessage("Activate Completed");
    }

    /**
     * Reads the JVM's user.name system property, the operating-system account running the process;
     * create uses it as the default activating user.
     */
    public static String getCurrentUser() {
        return System.getProperty("user.name");
    }

    /**
     * Without arguments prints usage; otherwise builds a sample bean, applies flags and runs one
     * transport, defaulting to section REFDB, action collect and access user test.
     */
    public static void main(String ssa[]) {
        try {
            String ls_ms = "REFDB";
            String ls_act = "collect";
            String ls_user = "test";
            if (ssa.length <= 0) {
                System.out.println("USAGE : " + ActivateBean.class);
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
            } else {
                ActivateBean loActivate = new ActivateBean();
                loActivate.sample();
                // Each flag takes the next argument as its value without skipping it, so that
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
                    // -u sets the fsUser variable on the GlobalBean, while -user further down sets
                    // the record's activating user field.
                    if (s.equalsIgnoreCase("-u")) {
                        if (ssa.length > idx + 1)
                            ls_user = ssa[idx + 1];
                        continue;
                    }
                    if (s.equalsIgnoreCase("-key")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivatekey(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-cat")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivatecategory(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-link")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivatelink(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-page")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivatepage(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-user")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivateuser(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-status")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivatestatus(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-times")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivatetimes(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-count")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivatecount(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-remark")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivateremark(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-msg")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivatemessage(ssa[idx + 1]);
                        continue;
                    }
                    if (s.equalsIgnoreCase("-param")) {
                        if (ssa.length > idx + 1)
                            loActivate.setActivateparameter(ssa[idx + 1]);
                        continue;
                    }
                    // The expiry text is stored exactly as given; it is parsed only later, by
                    // invalidate through BeanUtility.parseDate.
                    if (s.equalsIgnoreCase("-expire") && ssa.length > idx + 1)
                        loActivate.setExpiredate(ssa[idx + 1]);
                }

                // A fresh GlobalBean carries the section, the program name activate, the access
                // user and the action to the transporter.
                GlobalBean loGlobalBean = new GlobalBean();
                loGlobalBean.setFsSection(ls_ms);
                loGlobalBean.setFsProg("activate");
                loGlobalBean.setFsVar("fsUser", ls_user);
                loGlobalBean.setFsAction(ls_act);
                TheTransportor.transport(loGlobalBean, loActivate);
                int ln_effect = loActivate.effectedTransactions();
                System.out.println("effected " + ln_effect + " rows.");
                System.out.println(loActivate);
                // elements() may return null, in which case only the row count and the bean itself
                // are printed.
                Enumeration loEnum = loActivate.elements();
                if (loEnum != null)
                    while (loEnum.hasMoreElements())
                        System.out.println(loEnum.nextElement());
            }
        }
        catch (Exception le_exc) {
            le_exc.printStackTrace();
        }
        // Exit status is 0 even after a caught exception, so it does not signal failure.
        System.exit(0);
    }

    /**
     * Sets the action on the given GlobalBean, sends this bean through TheTransportor, and returns
     * effectedTransactions(); the storage methods below follow the same three steps with their own
     * action name, and any transport exception propagates to the caller.
     */
    public int insert(GlobalBean poGlobalBean)
        throws Exception {
        poGlobalBean.setFsAction("insert");
        TheTransportor.transport(poGlobalBean, this);
        return effectedTransactions();
    }

    public int update(GlobalBean poGlobalBean)
        throws Exception {
        poGlobalBean.setFsAction("update");
        TheTransportor.transport(poGlobalBean, this);
        return effectedTransactions();
    }

    public int delete(GlobalBean poGlobalBean)
        throws Exception {
        poGlobalBean.setFsAction("delete");
        TheTransportor.transport(poGlobalBean, this);
        return effectedTransactions();
    }

    public int remove(GlobalBean poGlobalBean)
        throws Exception {
        // The action name sent for this method is removal, not remove.
        poGlobalBean.setFsAction("removal");
        TheTransportor.transport(poGlobalBean, this);
        return effectedTransactions();
    }

    /**
     * invalidate relies on this count: a result of 0 makes it skip every check.
     */
    public int retrieve(GlobalBean poGlobalBean)
        throws Exception {
        poGlobalBean.setFsAction("retrieve");
        TheTransportor.transport(poGlobalBean, this);
        return effectedTransactions();
    }

    public int activate(GlobalBean poGlobalBean)
        throws Exception {
        poGlobalBean.setFsAction("activate");
        TheTransportor.transport(poGlobalBean, this);
        return effectedTransactions();
    }

    /**
     * Always generates a new key first, overwriting any key already set; then fills the user,
     * times 3 and category ACTIVATE only where they are null or blank, stamps the send date and
     * time with the current moment, and inserts. The returned key is the generated one, whatever
     * row count the insert reports.
     */
    public String create(GlobalBean poGlobalBean)
        throws Exception {
        String ls_key = createActivateKey();
        if (getActivateuser() == null || getActivateuser().trim().length() <= 0)
            setActivateuser(getCurrentUser());
        if (getActivatetimes() == null || getActivatetimes().trim().length() <= 0)
            setActivatetimes("3");
        if (getActivatecategory() == null || getActivatecategory().trim().length() <= 0)
            setActivatecategory("ACTIVATE");
        BeanFormat bf = new BeanFormat();
        setSenddate(bf.formatDate(new Date()));
        setSendtime(bf.formatTime(new Time(System.currentTimeMillis())));
        insert(poGlobalBean);
        return ls_key;
    }

    /**
     * remove runs while the bean still holds its previous key and fields; only afterwards does
     * create replace the key and insert.
     */
    public String createAndRemove(GlobalBean poGlobalBean)
        throws Exception {
        remove(poGlobalBean);
        return create(poGlobalBean);
    }

    /**
     * Delegates with a fixed second argument; the checks themselves live in the two-argument form.
     */
    public void invalidate(GlobalBean poGlobalBean)
        throws Exception {
        invalidate(poGlobalBean, 0x493e0);
    }

    // Throws if the stored key has expired or has been activated too many times
    public void invalidate(GlobalBean poGlobalBean, int pn_times)
        throws Exception {
        int ln_count = retrieve(poGlobalBean);
        if (ln_count > 0) {
            if (getExpiredate() != null && getExpiredate().trim().length() > 0) {
                BeanUtility butil = new BeanUtility();
                Date fs_expiredate = butil.parseDate(getExpiredate());
                Date fs_currentdate = new Date();
                // Throws -8801 when compareDate of the current date against the parsed expiry date
                // is positive.
                if (butil.compareDate(fs_currentdate, fs_expiredate) > 0)
                    throw new BeanException("Activate Expired", -8801);
            }
            int fs_activatecount = parseActivateCount();
            int fs_activatetimes = parseActivateTimes();
            if (fs_activatetimes > 0 && fs_activatecount + 1 > fs_activatetimes)
                throw new BeanException("Over Activate", -8802);
        }
    }

    /**
     * Runs the checks first; any exception they throw stops activate from running, so activate
     * happens only for a record that passed them.
     */
    public void invalidateAndActivate(GlobalBean poGlobalBean)
        throws Exception {
        invalidate(poGlobalBean);
        activate(poGlobalBean);
    }

    /**
     * Same order as the one-argument form, with the caller's second argument passed on to
     * invalidate.
     */
    public void invalidateAndActivate(GlobalBean poGlobalBean, int pn_times)
        throws Exception {
        invalidate(poGlobalBean, pn_times);
        activate(poGlobalBean);
    }
}
