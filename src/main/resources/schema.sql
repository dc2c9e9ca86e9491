-- Activation keys; a row is pending while activatestatus is null.
CREATE TABLE IF NOT EXISTS tactivate (
	activatekey VARCHAR NOT NULL,
	activateuser VARCHAR NOT NULL,
	transtime BIGINT,
	senddate DATE,
	sendtime TIME,
	expiredate DATE,
	activatedate DATE,
	activatetime TIME,
	activatecount INT,
	activatetimes INT,
	activatestatus VARCHAR,
	activatecategory VARCHAR,
	activatelink VARCHAR,
	activatepage VARCHAR,
	activateremark VARCHAR,
	activateparameter VARCHAR,
	activatemessage VARCHAR,
	activatecontents CLOB,
	PRIMARY KEY (activatekey, activateuser)
);

-- Copies of activated and deleted keys, the same columns with no key.
CREATE TABLE IF NOT EXISTS tactivatehistory AS SELECT * FROM tactivate WITH NO DATA;
