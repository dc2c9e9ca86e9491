/*
 * Holds one-time activation key rows and overrides the database operations so that a key is used
 * once. retrieve finds a key and user only while the status is still null. activate fills in
 * defaults, updates the row and then calls delete. delete first calls moveToHistory and then
 * removes the row by key and user. main is a command-line harness that fills test values, applies
 * flags and calls execute with one new connection in all three connection roles.
 */
package com.fs.bean;

import com.fs.bean.misc.ExecuteStatement;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.GlobalBean;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Enumeration;
import java.util.Map;

public class OneTimeData extends ActivateData {

    /**
     * Uses the current millisecond time as the transaction time and the current moment as send
     * date and time, so each run starts with a newly generated key.
     */
    private void sample() {
        createActivateKey();
        setActivateuser("tester");
        setActivatetimes(3);
        setTranstime(System.currentTimeMillis());
        setSenddate(new Date(System.currentTimeMillis()));
        setSendtime(new Time(System.currentTimeMillis()));
        setActivatecategory("TEST");
        setActivatelink("http://localhost:8080/RIA/tfs030/tfs030.jsp");
        setActivatepage("/tfs030/tfs030.jsp");
        setActivateremark("Testing");
        setActivatemessage("Activate Completed");
    }

    /**
     * Startup the execution as a command line program for testing.
     * 
     * @param args
     *            the arguments of the command line.
     */
    public static void main(String[] args) {
        try {
            String section = "REFDB";
            String action = "collect";
            String user = "tester";
            if (args.length > 0) {
                OneTimeData data = new OneTimeData();
                data.sample();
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
                            data.setActivatekey(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-cat")) {
                        if (args.length > i + 1) {
                            data.setActivatecategory(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-link")) {
                        if (args.length > i + 1) {
                            data.setActivatelink(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-page")) {
                        if (args.length > i + 1) {
                            data.setActivatepage(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-user")) {
                        if (args.length > i + 1) {
                            data.setActivateuser(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-status")) {
                        if (args.length > i + 1) {
                            data.setActivatestatus(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-times")) {
                        if (args.length > i + 1) {
                            // A non-numeric value throws NumberFormatException, which the outer
                            // catch prints before anything is executed.
                            data.setActivatetimes(Integer.parseInt(args[i + 1]));
                        }
                    } else if (para.equalsIgnoreCase("-count")) {
                        if (args.length > i + 1) {
                            data.setActivatecount(Integer.parseInt(args[i + 1]));
                        }
                    } else if (para.equalsIgnoreCase("-remark")) {
                        if (args.length > i + 1) {
                            data.setActivateremark(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-param")) {
                        if (args.length > i + 1) {
                            data.setActivateparameter(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-msg")) {
                        if (args.length > i + 1) {
                            data.setActivatemessage(args[i + 1]);
                        }
                    } else if (para.equalsIgnoreCase("-expire")) {
                        if (args.length > i + 1) {
                            // Date.valueOf accepts only yyyy-MM-dd, unlike the dd/MM/yyyy string
                            // OneTimeBean takes; any other form throws IllegalArgumentException
                            // and ends the run through the catch block.
                            data.setExpiredate(Date.valueOf(args[i + 1]));
                        }
                    }
                }

                GlobalBean fsGlobalBean = new GlobalBean();
                fsGlobalBean.setFsSection(section);
                fsGlobalBean.setFsProg("test");
                fsGlobalBean.setFsVar("fsUser", user);
                fsGlobalBean.setFsAction(action);

                // The finally block below closes this connection even if init or execute throws.
                Connection connection = getNewConnection(section, false);
                try {
                    data.init(fsGlobalBean);
                    // The same connection is passed for the local, center and global roles, with
                    // null for the transient variables.
                    int rows = data.execute(connection, connection, connection, null);
                    System.out.println("effected " + rows + " rows.");
                    System.out.println(data);
                    Enumeration en = data.childElements();
                    if (en != null) {
                        while (en.hasMoreElements()) {
                            System.out.println(en.nextElement());
                        }
                    }
                } finally {
                    connection.close();
                }
            } else {
                System.out.println("USAGE : " + OneTimeData.class);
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
                System.out.println("\t-expire\tactivate expire date in format yyyy-MM-dd");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Only SQL failures also print the vendor error code.
            if (ex instanceof SQLException) {
                System.out.println("ERROR CODE : " + ((SQLException) ex).getErrorCode());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public int activate(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {
        // The two key fields identify a single key row and match the where clause of the update
        // below.
        setKeyField("activatekey");
        setKeyField("activateuser");
        // Missing values are filled so the update does not write them as null: date and time
        // default to now, a blank status to A, and a zero count to 1.
        if (getActivatedate() == null) {
            setActivatedate(new Date(System.currentTimeMillis()));
        }
        if (getActivatetime() == null) {
            setActivatetime(new Time(System.currentTimeMillis()));
        }
        if (getActivatestatus() == null || getActivatestatus().trim().length() <= 0) {
            setActivatestatus("A");
        }
        if (getActivatecount() == 0) {
            setActivatecount(1);
        }
        KnSQL sql = new KnSQL(this);
        // The ?name markers are named parameters, filled in by assignParameters before the update
        // runs.
        sql.append("update " + getTable());
        sql.append(" set activatestatus=?activatestatus, ");
        sql.append("activatedate=?activatedate, ");
        sql.append("activatetime=?activatetime, activatecount=?activatecount ");
        sql.append("where activatekey=?activatekey and activateuser=?activateuser ");
        assignParameters(sql);
        // The update's row count is returned; the count from delete is discarded.
        int rows = sql.executeUpdate(connection);
        // After the row is marked, delete calls moveToHistory and removes it, so the activated key
        // cannot be retrieved again.
        delete(connection, centerConnection, globalConnection, transientVar);
        return rows;
    }

    /** {@inheritDoc} */
    @Override
    public int retrieve(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {
        setKeyField("activatekey");
        setKeyField("activateuser");
        ExecuteStatement sql = createQueryForRetrieve(connection);
        // Only rows with a null status match, so a key already activated, for example with status
        // A, makes this return 0.
        sql.append(" and activatestatus is null ");
        int result = 0;
        ResultSet rs = sql.executeQuery(connection);
        // At most the first row is fetched, so the result is either 0 or 1.
        if (rs.next()) {
            result++;
            fetchResult(rs);
        }
        close(rs);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public int delete(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {
        // History is written before the row is removed; in the reverse order the row would already
        // be gone when moveToHistory ran.
        moveToHistory(connection, centerConnection, globalConnection, transientVar);
        setKeyField("activatekey");
        setKeyField("activateuser");
        ExecuteStatement sql = createQueryForDelete(connection);
        // Key and user are bound explicitly to the delete statement after the key fields are set.
        sql.setParameter("activatekey", getActivatekey());
        sql.setParameter("activateuser", getActivateuser());
        return sql.executeUpdate(connection);
    }

}
