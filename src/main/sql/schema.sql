-- Databases, tables and user that the app's SQL writes to (DBTasks, Remark, ApplicationState).
-- Load as the database root: mariadb < src/main/sql/schema.sql
-- The password is DBTasks.password; change both together.

CREATE DATABASE IF NOT EXISTS Remarks CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS Savegames CHARACTER SET utf8mb4;

-- One remark per device and text: an edited remark replaces the earlier one.
CREATE TABLE IF NOT EXISTS Remarks.RemarksTable (
    IUID VARCHAR(64) NOT NULL,
    version INT,
    remarkText TEXT,
    textUUID VARCHAR(64) NOT NULL,
    authorEmail VARCHAR(255),
    PRIMARY KEY (IUID, textUUID)
);

-- One progress row per device.
CREATE TABLE IF NOT EXISTS Remarks.ProgressTable (
    IUID VARCHAR(64) NOT NULL PRIMARY KEY,
    cliffhanger BOOLEAN,
    afterPayment BOOLEAN
);

-- One subscription per device: subscribing again replaces the address and language.
CREATE TABLE IF NOT EXISTS Remarks.EP2NotificationSubscriber (
    IUID VARCHAR(64) NOT NULL PRIMARY KEY,
    email VARCHAR(255),
    language VARCHAR(16)
);

-- One savegame per device: the latest upload replaces the earlier one.
CREATE TABLE IF NOT EXISTS Savegames.SavegamesTable (
    IUID VARCHAR(64) NOT NULL PRIMARY KEY,
    savegame LONGBLOB,
    version INT
);

-- The app connects over TCP; from this machine that is localhost or 127.0.0.1.
CREATE USER IF NOT EXISTS 'loop_app'@'localhost' IDENTIFIED BY 'YOUR_DB_PASSWORD';
CREATE USER IF NOT EXISTS 'loop_app'@'127.0.0.1' IDENTIFIED BY 'YOUR_DB_PASSWORD';
GRANT SELECT, INSERT, UPDATE, DELETE ON Remarks.* TO 'loop_app'@'localhost', 'loop_app'@'127.0.0.1';
GRANT SELECT, INSERT, UPDATE, DELETE ON Savegames.* TO 'loop_app'@'localhost', 'loop_app'@'127.0.0.1';
