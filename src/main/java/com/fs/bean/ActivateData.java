/*
 * Stores activation records in the tactivate table. One bean instance carries a row's eighteen
 * fields, and its methods insert, update, delete, look up, list, activate and remove those rows
 * over a JDBC connection. Inserts fill in a generated key and clock-based defaults when fields are
 * blank. Lookup and activation first match on key and user, then fall back to key alone. Status is
 * null until activate sets "A" or removal sets "D", and retrieve and removal only match rows whose
 * status is still null. Each method registers its own key fields before building its statement,
 * because that registration is kept on the instance.
 */
package com.fs.bean;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.ExecuteStatement;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalBean;
import com.fs.dev.encrypt.MessageDigest;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Map;

public class ActivateData extends BeanData {

	
	/**
	 * Binds the bean to table tactivate and declares its eighteen columns with their JDBC types,
	 * with activatecontents as LONGVARCHAR for long text. Each field is then mapped to an entry of
	 * the same name, and obtain looks up those names through mapper.
	 */
	@Override
	protected void initialize() {
		super.initialize();
		setTable("tactivate");
		addSchema("activatekey", Types.VARCHAR);
		addSchema("activateuser", Types.VARCHAR);
		addSchema("transtime", Types.BIGINT);
		addSchema("senddate", Types.DATE);
		addSchema("sendtime", Types.TIME);
		addSchema("expiredate", Types.DATE);
		addSchema("activatedate", Types.DATE);
		addSchema("activatetime", Types.TIME);
		addSchema("activatecount", Types.INTEGER);
		addSchema("activatetimes", Types.INTEGER);
		addSchema("activatestatus", Types.VARCHAR);
		addSchema("activatecategory", Types.VARCHAR);
		addSchema("activatelink", Types.VARCHAR);
		addSchema("activatepage", Types.VARCHAR);
		addSchema("activateremark", Types.VARCHAR);
		addSchema("activateparameter", Types.VARCHAR);
		addSchema("activatemessage", Types.VARCHAR);
		addSchema("activatecontents", Types.LONGVARCHAR);
		map("activatekey", "activatekey");
		map("activateuser", "activateuser");
		map("transtime", "transtime");
		map("senddate", "senddate");
		map("sendtime", "sendtime");
		map("expiredate", "expiredate");
		map("activatedate", "activatedate");
		map("activatetime", "activatetime");
		map("activatecount", "activatecount");
		map("activatetimes", "activatetimes");
		map("activatestatus", "activatestatus");
		map("activatecategory", "activatecategory");
		map("activatelink", "activatelink");
		map("activatepage", "activatepage");
		map("activateremark", "activateremark");
		map("activateparameter", "activateparameter");
		map("activatemessage", "activatemessage");
		map("activatecontents", "activatecontents");
	}


	@Override
	public String fetchVersion(){
		// Appends this class and its revision marker to the parent's version string, so the result
		// lists every class in the chain.
		return super.fetchVersion() + ActivateData.class + "=$Revision$\n";
	}


	public ActivateData(){
		super();
	}


	public String getActivatekey() {
		return (getString("activatekey"));
	}


	public void setActivatekey(String newActivatekey) {
		setMember("activatekey",newActivatekey);
	}


	public String getActivateuser() {
		return (getString("activateuser"));
	}


	public void setActivateuser(String newActivateuser) {
		setMember("activateuser",newActivateuser);
	}


	/**
	 * Returns 0 when transtime was read from an SQL NULL, because ResultSet.getLong does that;
	 * insert treats any value of 0 or less as unset.
	 */
	public long getTranstime() {
		return (getLong("transtime"));
	}


	public void setTranstime(long newTranstime) {
		setMember("transtime",newTranstime);
	}


	public java.sql.Date getSenddate() {
		return (getDate("senddate"));
	}


	public void setSenddate(java.sql.Date newSenddate) {
		setMember("senddate",newSenddate);
	}


	public java.sql.Time getSendtime() {
		return (getTime("sendtime"));
	}


	public void setSendtime(java.sql.Time newSendtime) {
		setMember("sendtime",newSendtime);
	}


	public java.sql.Date getExpiredate() {
		return (getDate("expiredate"));
	}


	public void setExpiredate(java.sql.Date newExpiredate) {
		setMember("expiredate",newExpiredate);
	}


	public java.sql.Date getActivatedate() {
		return (getDate("activatedate"));
	}


	public void setActivatedate(java.sql.Date newActivatedate) {
		setMember("activatedate",newActivatedate);
	}


	public java.sql.Time getActivatetime() {
		return (getTime("activatetime"));
	}


	public void setActivatetime(java.sql.Time newActivatetime) {
		setMember("activatetime",newActivatetime);
	}


	/**
	 * A value of 0 means unset to activate, which then stores 1 in its place.
	 */
	public int getActivatecount() {
		return (getInt("activatecount"));
	}


	public void setActivatecount(int newActivatecount) {
		setMember("activatecount",newActivatecount);
	}


	public int getActivatetimes() {
		return (getInt("activatetimes"));
	}


	public void setActivatetimes(int newActivatetimes) {
		setMember("activatetimes",newActivatetimes);
	}


	public String getActivatestatus() {
		return (getString("activatestatus"));
	}


	public void setActivatestatus(String newActivatestatus) {
		setMember("activatestatus",newActivatestatus);
	}


	public String getActivatecategory() {
		return (getString("activatecategory"));
	}


	public void setActivatecategory(String newActivatecategory) {
		setMember("activatecategory",newActivatecategory);
	}


	public String getActivatelink() {
		return (getString("activatelink"));
	}


	public void setActivatelink(String newActivatelink) {
		setMember("activatelink",newActivatelink);
	}


	public String getActivatepage() {
		return (getString("activatepage"));
	}


	public void setActivatepage(String newActivatepage) {
		setMember("activatepage",newActivatepage);
	}


	public String getActivateremark() {
		return (getString("activateremark"));
	}


	public void setActivateremark(String newActivateremark) {
		setMember("activateremark",newActivateremark);
	}


	public String getActivateparameter() {
		return (getString("activateparameter"));
	}


	public void setActivateparameter(String newActivateparameter) {
		setMember("activateparameter",newActivateparameter);
	}


	public String getActivatemessage() {
		return (getString("activatemessage"));
	}


	public void setActivatemessage(String newActivatemessage) {
		setMember("activatemessage",newActivatemessage);
	}


	public String getActivatecontents() {
		return (getString("activatecontents"));
	}


	public void setActivatecontents(String newActivatecontents) {
		setMember("activatecontents",newActivatecontents);
	}


	@Override
	public boolean obtain(BeanSchemaInterface bean) throws Exception{
		if (bean == null) return(super.obtain(bean));
		setActivatekey(bean.getFieldByName(mapper("activatekey")).asString());
		setActivateuser(bean.getFieldByName(mapper("activateuser")).asString());
		setTranstime(bean.getFieldByName(mapper("transtime")).asLong());
		setSenddate(bean.getFieldByName(mapper("senddate")).asDate());
		setSendtime(bean.getFieldByName(mapper("sendtime")).asTime());
		setExpiredate(bean.getFieldByName(mapper("expiredate")).asDate());
		setActivatedate(bean.getFieldByName(mapper("activatedate")).asDate());
		setActivatetime(bean.getFieldByName(mapper("activatetime")).asTime());
		setActivatecount(bean.getFieldByName(mapper("activatecount")).asInt());
		setActivatetimes(bean.getFieldByName(mapper("activatetimes")).asInt());
		setActivatestatus(bean.getFieldByName(mapper("activatestatus")).asString());
		setActivatecategory(bean.getFieldByName(mapper("activatecategory")).asString());
		setActivatelink(bean.getFieldByName(mapper("activatelink")).asString());
		setActivatepage(bean.getFieldByName(mapper("activatepage")).asString());
		setActivateremark(bean.getFieldByName(mapper("activateremark")).asString());
		setActivateparameter(bean.getFieldByName(mapper("activateparameter")).asString());
		setActivatemessage(bean.getFieldByName(mapper("activatemessage")).asString());
		setActivatecontents(bean.getFieldByName(mapper("activatecontents")).asString());
		return(super.obtain(bean));
	}
	
	
	@Override
	public void fetchResult(ResultSet rs) throws SQLException{
		super.fetchResult(rs);
		setActivatekey(rs.getString("activatekey"));
		setActivateuser(rs.getString("activateuser"));
		setTranstime(rs.getLong("transtime"));
		setSenddate(rs.getDate("senddate"));
		setSendtime(rs.getTime("sendtime"));
		setExpiredate(rs.getDate("expiredate"));
		setActivatedate(rs.getDate("activatedate"));
		setActivatetime(rs.getTime("activatetime"));
		setActivatecount(rs.getInt("activatecount"));
		setActivatetimes(rs.getInt("activatetimes"));
		setActivatestatus(rs.getString("activatestatus"));
		setActivatecategory(rs.getString("activatecategory"));
		setActivatelink(rs.getString("activatelink"));
		setActivatepage(rs.getString("activatepage"));
		setActivateremark(rs.getString("activateremark"));
		setActivateparameter(rs.getString("activateparameter"));
		setActivatemessage(rs.getString("activatemessage"));
		setActivatecontents(rs.getString("activatecontents"));
	}

	
	/**
	 * Binds all eighteen fields as named parameters from the current getters, so any field changed
	 * before this call, such as the status set in removal, is what gets written. A null statement
	 * is ignored.
	 */
	protected void assignParameters(ExecuteStatement sql) throws Exception{
		if (sql == null) return;
		sql.setParameter("activatekey", getActivatekey());
		sql.setParameter("activateuser", getActivateuser());
		sql.setParameter("transtime", getTranstime());
		sql.setParameter("senddate", getSenddate());
		sql.setParameter("sendtime", getSendtime());
		sql.setParameter("expiredate", getExpiredate());
		sql.setParameter("activatedate", getActivatedate());
		sql.setParameter("activatetime", getActivatetime());
		sql.setParameter("activatecount", getActivatecount());
		sql.setParameter("activatetimes", getActivatetimes());
		sql.setParameter("activatestatus", getActivatestatus());
		sql.setParameter("activatecategory", getActivatecategory());
		sql.setParameter("activatepage", getActivatepage());
		sql.setParameter("activatelink", getActivatelink());
		sql.setParameter("activateremark", getActivateremark());
		sql.setParameter("activateparameter", getActivateparameter());
		sql.setParameter("activatemessage", getActivatemessage());
		sql.setParameter("activatecontents", getActivatecontents());
	}

	
	public int insert(Connection con, Connection fsCon, Connection globalCon, Map transientVar)throws Exception{
		// Before the insert statement is built, blank fields are given defaults: an empty or
		// whitespace user becomes the current user, a missing send date or time becomes now, and a
		// transtime of 0 or less becomes the current millisecond clock. For example, a bean with
		// transtime 0 is stored with System.currentTimeMillis().
		if (getActivateuser() == null || getActivateuser().trim().length() <= 0) setActivateuser(getCurrentUser());
		if (getSenddate() == null) setSenddate(new Date(System.currentTimeMillis()));
		if (getSendtime() == null) setSendtime(new Time(System.currentTimeMillis()));
		if (getTranstime() <= 0) setTranstime(System.currentTimeMillis());
		// The parameters are bound only after the statement exists and after the transtime flag is
		// set to false, which is the opposite of what update and removal use.
		ExecuteStatement sql = createQueryForInsert(con);
		setCalField("transtime", false);
		assignParameters(sql);
		return(sql.executeUpdate(con));
	}


	public int delete(Connection con, Connection fsCon, Connection globalCon, Map transientVar) throws Exception{
		// Deletes by activatekey alone, so whatever user or status the row has, the row with that
		// key is removed. The return value is the JDBC update count.
		setKeyField("activatekey");
		ExecuteStatement sql = createQueryForDelete(con);
		sql.setParameter("activatekey", getActivatekey());
		return(sql.executeUpdate(con));
	}


	public int update(Connection con, Connection fsCon, Connection globalCon, Map transientVar) throws Exception{
		// Updates by activatekey and binds every field, so the caller must load or set all columns
		// first; any field left empty is written as empty.
		setKeyField("activatekey");
		setCalField("transtime", true);
		ExecuteStatement sql = createQueryForUpdate(con);
		assignParameters(sql);
		return(sql.executeUpdate(con));
	}


	public int retrieve(Connection con, Connection fsCon, Connection globalCon, Map transientVar) throws Exception{
		// A two-stage lookup that returns 0 or 1. Only the first matching row is loaded into this
		// bean, and both queries match only rows with a null status. If key plus user finds
		// nothing, the first result set is closed, the user is dropped from the keys, and the
		// query is run again on the key alone. For example, if key K belongs to user "bob" and
		// this bean holds user "alice", the first query misses, the second finds K, and
		// fetchResult overwrites activateuser with "bob".
		int result = 0;
		setKeyField("activatekey");
		setKeyField("activateuser");
		ExecuteStatement sql = createQueryForRetrieve(con);
		sql.append(" and activatestatus is null ");
		ResultSet rs = sql.executeQuery(con);
		if (rs.next()){
			result++;
			fetchResult(rs);
		}
		if (result <= 0){
			// nothing found for this user, retry by key only
			close(rs);
			removeKeyField("activateuser");
			sql = createQueryForRetrieve(con);
			sql.append(" and activatestatus is null ");
			rs = sql.executeQuery(con);
			if (rs.next()) {
				result++;
				fetchResult(rs);
			}
		}
		close(rs);
		return(result);
	}


	public boolean validateInsert(Connection con, Connection fsCon, Connection globalCon, Map transientVar) throws Exception{
		// A blank key is replaced by a generated one, so callers may leave it empty. The second
		// check throws an SQLException with SQLState "activatekey" and vendor code -2008, and only
		// fires if generation still gave a blank key.
		if (getActivatekey() == null||getActivatekey().trim().equals("")) createActivateKey();
		if (getActivatekey() == null||getActivatekey().trim().equals("")) throw new SQLException("Activatekey is unspecified", "activatekey", -2008);
		return(true);
	}


	/**
	 * Update and delete run no checks and always report success.
	 */
	public boolean validateUpdate(Connection con, Connection fsCon, Connection globalCon, Map transientVar) throws Exception{
		return(true);
	}


	public boolean validateDelete(Connection con, Connection fsCon, Connection globalCon, Map transientVar) throws Exception{
		return(true);
	}


	public int collect(Connection con, Connection fsCon, Connection globalCon, Map transientVar) throws Exception{
		// Any children from an earlier collect are cleared first. Each row then becomes a new
		// ActivateData added as a child, while this instance's own fields stay as they were. The
		// result is the row count, which is 0 for an empty table or filter.
		removeAlls();
		ExecuteStatement sql = createQueryForCollect(con);
		int result = 0;
		ResultSet rs = sql.executeQuery(con);
		while (rs.next()) {
			result++;
			ActivateData aActivateData = new ActivateData();
			aActivateData.fetchResult(rs);
			add(aActivateData);
		}
		close(rs);
		return(result);
	}
	
	
	public static String createSerialKey() {
		// Builds a name with BeanUtility.getNaming and returns its digest, so the key's format is
		// whatever MessageDigest.digestMessage produces. The method is static and uses no bean
		// state.
		String key = BeanUtility.getNaming("", "", true, true, true, "");
		return (MessageDigest.digestMessage(key));
	}
	
	
	/**
	 * Generates a key, stores it on this bean and also returns it, so validateInsert and sample
	 * can rely on getActivatekey afterwards.
	 */
	public String createActivateKey(){
		String key = createSerialKey();
		setActivatekey(key);
		return (key);
	}
	
	
	public int activate(Connection con, Connection fsCon, Connection globalCon, Map transientVar)throws Exception{
		// Marks a record as activated. Missing values get defaults first: the date and time become
		// now, a blank status becomes "A", and a count of 0 becomes 1. A count that is already set
		// is kept as it is, not increased, so a bean holding 3 writes 3. Unlike retrieve, this
		// update does not require a null status, so rows that are already activated or removed are
		// rewritten too.
		int rows = 0;
		setKeyField("activatekey");
		setKeyField("activateuser");
		if (getActivatedate() == null) setActivatedate(new Date(System.currentTimeMillis()));
		if (getActivatetime() == null) setActivatetime(new Time(System.currentTimeMillis()));
		if (getActivatestatus() == null || getActivatestatus().trim().length() <= 0) setActivatestatus("A");
		if (getActivatecount() == 0) setActivatecount(1);
		KnSQL sql = new KnSQL(this);
		sql.append("update " + getTable());
		sql.append(" set activatestatus=?activatestatus, ");
		sql.append("activatedate=?activatedate, ");
		sql.append("activatetime=?activatetime, activatecount=?activatecount ");
		sql.append("where activatekey=?activatekey and activateuser=?activateuser ");
		assignParameters(sql);
		rows = sql.executeUpdate(con);
		// If no row matches both key and user, the statement is cleared and rebuilt with the same
		// SET list but matching on the key alone. The result is the update count of whichever
		// statement ran last.
		if (rows <= 0) {
			// no row for this user, update by key only
			removeKeyField("activateuser");
			// clear is needed because append would otherwise add the second statement after the
			// first one in the same KnSQL.
			sql.clear();
			sql.append("update " + getTable());
			sql.append(" set activatestatus=?activatestatus, ");
			sql.append("activatedate=?activatedate, ");
			sql.append("activatetime=?activatetime, activatecount=?activatecount ");
			sql.append("where activatekey=?activatekey ");
			assignParameters(sql);
			rows = sql.executeUpdate(con);
		}
		return (rows);
	}
	

	public int process(Connection privateConnection, Connection centerConnection, Connection globalConnection,
			Map<String, Object> transientVar, String action) throws Exception {
		if ("activate".equals(action)) {
			return (activate(privateConnection, centerConnection, globalConnection, transientVar));
		} else if ("removal".equals(action)) {
			return (removal(privateConnection, centerConnection, globalConnection, transientVar));
		} else {
			return (0);
		}
	}

	
	/**
	 * Fills this bean with fixed test values and a freshly generated key. main calls it first, so
	 * command-line flags override these values.
	 */
	private void sample(){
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
	 * With no arguments, prints usage and exits. Otherwise it builds a sample bean and applies
	 * each flag's following argument to it. The section, action and user go into a GlobalBean that
	 * init hands to the bean, execute then runs against a single connection used for all three
	 * roles, and the bean and any collected children are printed afterwards.
	 */
	public static void main(String[] args) {
		try{
			String section = "REFDB";
			String action = "collect";
			String user = "tester";
			if (args.length > 0) {
				ActivateData data = new ActivateData();
				data.sample();
				// A flag given as the last argument has no value after it and is skipped. A
				// -times, -count or -expire value in the wrong format throws and is reported by
				// the catch below.
				for (int i=0, isz=args.length;i<isz;i++){
					String para = args[i];
					if (para.equalsIgnoreCase("-ms")){
						if (args.length > i+1) section = args[i+1];
					} else if (para.equalsIgnoreCase("-action")){
						if (args.length > i+1) action = args[i+1];
					} else if (para.equalsIgnoreCase("-u")){
						if (args.length > i+1) user = args[i+1];
					} else if (para.equalsIgnoreCase("-key")){
						if (args.length > i+1) data.setActivatekey(args[i+1]);
					} else if (para.equalsIgnoreCase("-cat")){
						if (args.length > i+1) data.setActivatecategory(args[i+1]);
					} else if (para.equalsIgnoreCase("-link")){
						if (args.length > i+1) data.setActivatelink(args[i+1]);
					} else if (para.equalsIgnoreCase("-page")){
						if (args.length > i+1) data.setActivatepage(args[i+1]);
					} else if (para.equalsIgnoreCase("-user")){
						if (args.length > i+1) data.setActivateuser(args[i+1]);
					} else if (para.equalsIgnoreCase("-status")){
						if (args.length > i+1) data.setActivatestatus(args[i+1]);
					} else if (para.equalsIgnoreCase("-times")){
						if (args.length > i+1) data.setActivatetimes(Integer.parseInt(args[i+1]));
					} else if (para.equalsIgnoreCase("-count")){
						if (args.length > i+1) data.setActivatecount(Integer.parseInt(args[i+1]));
					} else if (para.equalsIgnoreCase("-remark")){
						if (args.length > i+1) data.setActivateremark(args[i+1]);
					} else if (para.equalsIgnoreCase("-param")){
						if (args.length > i+1) data.setActivateparameter(args[i+1]);
					} else if (para.equalsIgnoreCase("-msg")){
						if (args.length > i+1) data.setActivatemessage(args[i+1]);
					} else if (para.equalsIgnoreCase("-expire")){
						// Date.valueOf accepts only the yyyy-mm-dd pattern and throws
						// IllegalArgumentException otherwise.
						if (args.length > i+1) data.setExpiredate(Date.valueOf(args[i+1]));
					}
				}
				GlobalBean fsGlobalBean = new GlobalBean();
				fsGlobalBean.setFsSection(section);
				fsGlobalBean.setFsProg("test");
				fsGlobalBean.setFsVar("fsUser", user);
				fsGlobalBean.setFsAction(action);
				// The connection is opened before the try so that the finally block can always
				// close it, whether execute succeeds or throws.
				Connection connection = getNewConnection(section, false);
				try {
					data.init(fsGlobalBean);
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
				System.out.println("USAGE : " + ActivateData.class);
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
			if (ex instanceof SQLException)	System.out.println("ERROR CODE : " + ((SQLException)ex).getErrorCode());
		}
	}


	/**
	 * Marks as "D" every row of this user whose status is still null, and returns how many rows
	 * changed. It overwrites this bean's own status with "D" before binding, so the bean reflects
	 * the removal after the call. Rows with key fields other than activateuser are not used to
	 * narrow the match.
	 */
	public int removal(Connection con, Connection fsCon, Connection globalCon, Map transientVar) throws Exception{
		int rows = 0;
		setKeyField("activateuser");
		setCalField("transtime", true);
		ExecuteStatement sql = new KnSQL(this);
		sql.append("update " + getTable() + " set activatestatus = ?activatestatus ");
		sql.append("where activateuser = ?activateuser ");
		sql.append(" and activatestatus is null ");
		setActivatestatus("D");
		assignParameters(sql);
		rows = sql.executeUpdate(con);
		return(rows);
	}

	
	/**
	 * Copies every tactivate row for this user into tactivatehistory, whatever its status, and
	 * returns the number of rows inserted. Because the query uses select *, both tables must have
	 * the same columns in the same order. The source rows stay in place; deleteActivateuser
	 * removes them separately.
	 */
	public int moveToHistory(Connection con, Connection fsCon, Connection globalCon, Map transientVar) throws Exception{
		StringBuilder sql = new StringBuilder();
		sql.append("insert into tactivatehistory ");
		sql.append("select * from tactivate  ");
		sql.append("where activateuser = ? ");
		// Logs the SQL and its single bound value through Trace before the statement runs.
		Trace.info(this, sql);
		Trace.info("1=" + getActivateuser());
		PreparedStatement ps = con.prepareStatement(sql.toString());
		try {
			ps.setString(1,getActivateuser());
			return(ps.executeUpdate());
		} finally {
			ps.close();
		}
	}

	
	/**
	 * Deletes every row of this user by activateuser alone, whatever its key or status, and
	 * returns the update count.
	 */
	public int deleteActivateuser(Connection con, Connection fsCon, Connection globalCon, Map transientVar)throws Exception{
		setKeyField("activateuser");
		ExecuteStatement sql = createQueryForDelete(con);
		sql.setParameter("activateuser", getActivateuser());
		return(sql.executeUpdate(con));
	}
}
