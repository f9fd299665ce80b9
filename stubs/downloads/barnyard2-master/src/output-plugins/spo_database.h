/* Stand-in for barnyard2's src/output-plugins/spo_database.h: the MySQL connection data that
 * step 25 edits for MySQL 8. */
#ifndef SPO_DATABASE_H
#define SPO_DATABASE_H

#include <mysql.h>

typedef struct _DatabaseData
{
    MYSQL *m_sock;
    MYSQL_RES *m_result;
    MYSQL_ROW m_row;
    my_bool mysql_reconnect;
} DatabaseData;

#endif
