dnl Stand-in for barnyard2's MySQL options: --with-mysql and --with-mysql-libraries=DIR.
AC_DEFUN([BY_WITH_MYSQL], [
AC_ARG_WITH([mysql], [AS_HELP_STRING([--with-mysql], [log events to a MySQL database])])
AC_ARG_WITH([mysql-libraries], [AS_HELP_STRING([--with-mysql-libraries=DIR], [where the MySQL client library is])])
AC_MSG_CHECKING([for MySQL output])
AC_MSG_RESULT([${with_mysql:-no}])
])
