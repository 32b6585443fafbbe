java -jar "%~dp0EFormAgent.jar"
